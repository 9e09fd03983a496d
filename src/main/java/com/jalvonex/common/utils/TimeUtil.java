/*
 * Formats timestamps for display. The two string methods read seconds since the epoch, multiply by
 * 1000 to get milliseconds, and format in the device's default time zone.
 */
package com.jalvonex.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static String getNewsTime(String str_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        // Non-numeric input throws NumberFormatException here. For example, "90" becomes 90000 ms.
        long lcc_time = Long.valueOf(str_time);
        return sdf.format(lcc_time * 1000);
    }

    public static String getInforTime(String str_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");

        String tt;
        try {
            long lcc_time = Long.valueOf(str_time);
            tt = sdf.format(lcc_time * 1000);
        } catch (Exception e) {
            tt = str_time;
        }
        return tt;
    }

    public static String getPubTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }


}
