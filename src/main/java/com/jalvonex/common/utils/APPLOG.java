/*
 * Static wrappers that write to Android's log under the single tag held in TAG, with one method
 * per priority level; log is an alias that logs at debug level.
 */
package com.jalvonex.common.utils;

import android.util.Log;

public abstract class APPLOG {

    public static final String TAG = "jalvonex";

	public static void log(String msg) {
        APPLOG.logd(msg);
    }

    public static void logd(String msg) {
        Log.d(TAG, msg);
    }

    public static void logv(String msg) {
        Log.v(TAG, msg);
    }

    public static void logi(String msg) {
        Log.i(TAG, msg);
    }

    public static void logw(String msg) {
        Log.w(TAG, msg);
    }

    public static void loge(String msg) {
        Log.e(TAG, msg);
    }

}
