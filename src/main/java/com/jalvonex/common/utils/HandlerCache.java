/*
 * Holds one static Handler that any class can set or read; it starts as null.
 */
package com.jalvonex.common.utils;

import android.os.Handler;

/**
 * 跨activity使用handler等操作的活动缓存
 *
 */
public class HandlerCache {
    public static Handler handler_home_2_news;
}
