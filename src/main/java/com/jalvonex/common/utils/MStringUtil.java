/*
 * A single string check used to reject null or blank input.
 */
package com.jalvonex.common.utils;

/**
 * 字符串判断
 */
public class MStringUtil {

    /**
     * 非空且不全是空白
     */
    public static boolean isOK(String text) {
        return text != null && text.trim().length() > 0;
    }
}
