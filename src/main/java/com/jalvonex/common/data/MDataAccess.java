/*
 * Reads and writes string values in one private SharedPreferences file reached through the
 * application context from MGlobalContext. The preferences are fetched anew on each call, and
 * saving uses commit, which writes synchronously before returning.
 */
package com.jalvonex.common.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 键值存储(SharedPreferences)
 */
public class MDataAccess {

    private static final String FILE_NAME = "exhibition";

    private static SharedPreferences preferences() {
        return MGlobalContext.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValueByKey(String key) {
        // A missing key reads as an empty string rather than null.
        return getStringValueByKey(key, "");
    }

    public static String getStringValueByKey(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void saveValueByKey(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }
}
