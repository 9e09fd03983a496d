package android.pattern.util;

import android.util.Log;

/**
 * 日志工具类。
 * 通过DEBUG常量值来决定到底是否把日志打印出来
 */
public class LogUtil {
    /**
     * 日志开关。true表示打开日志输出
     */
    private static final boolean DEBUG = true;
    /**
     * Public and mutable, so reassigning it changes the tag for every later call.
     */
    public static String TAG = "VertuTag";

    private LogUtil() {

    }

    /**
     * Print out the debug log.
     *
     * @param msg
     */
    public static void d(String msg) {
        // DEBUG is a compile-time constant; when false, these calls log nothing.
        if (DEBUG)
            Log.d(TAG, msg);
    }

    /**
     * Print out the info log.
     *
     * @param msg
     */
    public static void i(String msg) {
        if (DEBUG)
            Log.i(TAG, msg);
    }

    /**
     * Print out the verbose log.
     *
     * @param msg
     */
    public static void v(String msg) {
        if (DEBUG)
            Log.v(TAG, msg);
    }

    /**
     * Print out the warning log.
     *
     * @param msg
     */
    public static void w(String msg) {
        if (DEBUG)
            Log.w(TAG, msg);
    }

    /**
     * Print out the error log.
     *
     * @param msg
     */
    public static void e(String msg) {
        // Error logs ignore DEBUG and are always written.
        Log.e(TAG, msg);
    }
}
