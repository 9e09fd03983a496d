/*
 * Request callbacks: subclasses must handle success, and by default a failure toasts its message,
 * or shows nothing when the message is null or empty.
 */
package com.jalvonex.common.net;

import android.text.TextUtils;

import com.jalvonex.common.utils.MToastUtil;

/**
 * 接口请求的回调; 默认的失败处理提示错误说明
 */
public abstract class RequestDataHandler {

    public abstract void onSuccess(Object obj);

    public void onFail(ErrorModule error) {
        if (!TextUtils.isEmpty(error.message)) {
            MToastUtil.show(error.message);
        }
    }
}
