/*
 * Shows toasts from text or a string resource id. The overloads without a Context use
 * MGlobalContext.getContext(); the others use the caller's Context. The default duration is short.
 */
package com.jalvonex.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.jalvonex.common.data.MGlobalContext;

public class MToastUtil {
    public static void show(String text) {
        Toast.makeText(MGlobalContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The int is a string resource id, not a number to display.
     */
    public static void show(int text) {
        Toast.makeText(MGlobalContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The time value is passed straight to Toast as its duration.
     */
    public static void show(String text, int time) {
        Toast.makeText(MGlobalContext.getContext(), text, time).show();
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
