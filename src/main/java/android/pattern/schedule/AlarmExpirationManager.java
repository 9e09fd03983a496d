/*
 * Schedules a repeating, inexact wake-up alarm that broadcasts ACTION_AUTO_PUSH to this app about
 * every 15 minutes, starting 15 minutes after the call.
 */
package android.pattern.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 定时唤醒推送: 登录后每15分钟发出一次推送广播
 */
public class AlarmExpirationManager {

    public static final String ACTION_AUTO_PUSH = "android.pattern.action.AUTO_PUSH";

    public static void startAutoPushService(Context context) {
        // setPackage limits delivery to receivers in this app.
        Intent intent = new Intent(ACTION_AUTO_PUSH).setPackage(context.getPackageName());
        // The fixed request code 0 and action mean repeat calls match the same PendingIntent, and
        // AlarmManager replaces an alarm set with an equal PendingIntent instead of adding a
        // second one.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Elapsed-realtime time counts through deep sleep and the WAKEUP type wakes the device;
        // being inexact, the system may shift firings to batch them.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, operation);
    }
}
