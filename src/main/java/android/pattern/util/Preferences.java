/*
 * Thin wrapper over SharedPreferences: each getInstance call wraps either the default preferences
 * file or a named private file of the application, and the put methods commit at once.
 */
package android.pattern.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.pattern.BaseApplication;
import android.preference.PreferenceManager;

import java.util.Map;

/**
 * SharedPreferences封装, 默认文件或指定文件名
 */
public class Preferences {

    private final SharedPreferences mPreferences;

    private Preferences(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public static Preferences getInstance() {
        // Uses the application context, so the instance holds no reference to an activity; every
        // call builds a new wrapper.
        return new Preferences(PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()));
    }

    public static Preferences getInstance(String fileName) {
        return new Preferences(BaseApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE));
    }

    public String getString(String key) {
        // A missing key reads back as an empty string.
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // commit writes synchronously before returning, so the value is on disk when putString
        // returns, at the cost of blocking the caller.
        mPreferences.edit().putString(key, value).commit();
    }

    public int getInt(String key) {
        // A missing key reads as 0, the same as a stored 0.
        return mPreferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).commit();
    }

    public Map<String, ?> getAll() {
        return mPreferences.getAll();
    }
}
