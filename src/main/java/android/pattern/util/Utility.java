/*
 * Stateless static helpers shared across the app. They check phone and email input, build random
 * digit strings, query the process, device and app version, set up a WebView and read the locale.
 * clearNotification, getAppVersionName and getDeviceId reach the Context through
 * BaseApplication.getInstance(), so they need the application object to exist first. The others
 * take a Context argument or need none.
 */
package android.pattern.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.pattern.BaseApplication;
import android.provider.Settings;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 通用工具方法
 */
public final class Utility {

    public static String BASE_TAG = "AndroidPattern";

    /**
     * Eleven digits: a leading 1, a second digit from 3 to 9, then nine more; 13812345678 matches,
     * 12812345678 does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private Utility() {
    }

    public static boolean matchPhone(String phone) {
        // A null input yields false instead of throwing, and matches() requires the whole string
        // to fit, not just a substring.
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean matchEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * 生成指定位数的随机数字串
     */
    public static String generateFixedLengthNum(int len) {
        // Each digit is drawn on its own from 0-9, so leading zeros are possible: len 3 may give
        // "042". len 0 gives an empty string, and a negative len makes the StringBuilder
        // constructor throw.
        Random random = new Random();
        StringBuilder builder = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }

    public static String getCurProcessName(Context context) {
        // Finds this process's name by matching its pid in the running-process list. It returns
        // null when that list is null or has no entry for the pid.
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    public static void clearNotification() {
        NotificationManager manager = (NotificationManager) BaseApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    public static void initWebview(Activity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient());
    }

    public static String getAppVersionName() {
        Context context = BaseApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the result is an empty string rather than
            // null.
            return "";
        }
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceLanguage() {
        Locale locale = Locale.getDefault();
        // Joins language and country, then lowercases: a zh_CN locale gives "zh-cn". A locale with
        // no country ends in a bare dash, like "en-".
        return (locale.getLanguage() + "-" + locale.getCountry()).toLowerCase();
    }

    public static boolean isEnglishLanguage(Context context) {
        // Only the language code of the resource configuration is compared, so en-US and en-GB
        // both count as English.
        return "en".equals(context.getResources().getConfiguration().locale.getLanguage());
    }
}
