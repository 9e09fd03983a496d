/*
 * Holds a failure code and its message, as passed to RequestDataHandler.onFail.
 */
package com.jalvonex.common.net;

/**
 * 请求失败的错误码与说明
 */
public class ErrorModule {
    public final int code;
    public final String message;

    public ErrorModule(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
