/*
 * Hands out the running Application instance as the Context that the storage and file helpers use.
 */
package com.jalvonex.common.data;

import android.content.Context;
import android.pattern.BaseApplication;

/**
 * 全局Context: 当前的Application
 */
public class MGlobalContext {

    public static Context getContext() {
        return BaseApplication.getInstance();
    }
}
