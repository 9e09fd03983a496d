package com.umeng.onlineconfig;

import android.util.Log;

/** Stand-in for Umeng's online-config logger. */
public class OnlineConfigLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
