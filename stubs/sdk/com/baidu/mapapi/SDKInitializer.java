package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for the Baidu map SDK initializer (a map renderer is not rebuilt): nothing to set up. */
public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
