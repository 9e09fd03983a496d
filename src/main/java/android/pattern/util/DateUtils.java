/*
 * Converts between date strings, Date objects, epoch milliseconds and epoch seconds, using
 * SimpleDateFormat and Calendar in the device's default time zone. The value -1 seconds is a
 * sentinel: getSecondByDate produces it for the localized until_now string, and getDateBySeconds
 * turns it back into that string. The parsing helpers fall back to the current time instead of
 * throwing when the text does not match.
 */
package android.pattern.util;

import android.content.Context;
import android.pattern.BaseApplication;
import android.pattern.R;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日期操作工具类
 * 
 */
public class DateUtils {

    /**
     * Expects compact yyyyMMdd text; on a ParseException the stack trace is printed and the
     * current time is returned.
     */
    public static Date getDate(String dateString) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 格式显示时间
     * 
     * @param context
     * @param time
     *            毫秒数
     * @return 格式化后的时间
     */
    public static String formatDate(Context context, long time) {
        // Shows both the date and the time, abbreviates month and weekday names, uppercases AM/PM,
        // and prints noon and midnight as clock times rather than words.
        int formatFlags = android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_SHOW_DATE
                | android.text.format.DateUtils.FORMAT_CAP_AMPM | android.text.format.DateUtils.FORMAT_NO_NOON
                | android.text.format.DateUtils.FORMAT_NO_MIDNIGHT | android.text.format.DateUtils.FORMAT_ABBREV_ALL;
        return android.text.format.DateUtils.formatDateTime(context, time, formatFlags);
    }

    public static int dayForWeek(String pTime) throws Throwable {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Date tmpDate = format.parse(pTime);

        Calendar cal = new GregorianCalendar();
        cal.setTime(tmpDate);

        // Uses Calendar numbering, where 1 is Sunday and 7 is Saturday.
        return cal.get(Calendar.DAY_OF_WEEK);

    }

    /**
     * Text equal to until_now gives -1. Otherwise the input must hold at least a year and a month
     * separated by dashes: two parts give the first of that month and three parts give that day,
     * always at local midnight. The month is reduced by one because Calendar months start at 0, so
     * a month part of 3 becomes index 2, and the milliseconds are divided by 1000 to give seconds.
     */
    public static long getSecondByDate(String date) {
        long second = -1;
        if (TextUtils.equals(BaseApplication.getInstance().getString(R.string.until_now), date)) {
            second = -1;
        } else {
            String[] array = date.split("-");
            LogUtil.d("tracer year:" + array[0] + " month:" + array[1]);
            if (array.length == 2) {
                second = DateUtils.getMillisecondByDate(Integer.valueOf(array[0]),
                        Integer.valueOf(array[1]) - 1, 1) / 1000;
            } else {
                LogUtil.d("tracer day:" + array[2]);
                second = DateUtils.getMillisecondByDate(Integer.valueOf(array[0]),
                        Integer.valueOf(array[1]) - 1, Integer.valueOf(array[2])) / 1000;
            }
        }
        return second;
    }

    public static String getDateBySeconds(long second) {
        return getDateBySeconds(second, new SimpleDateFormat("yyyy-MM"), false);
    }

    public static String getDateBySeconds(long second, boolean showUntilNow) {
        return getDateBySeconds(second, new SimpleDateFormat("yyyy-MM"), showUntilNow);
    }

    /**
     * 将秒数转换为日期字符串
     * 
     * @param second
     *            秒
     * @param dateFormat
     *            时间格式
     */
    public static String getDateBySeconds(long second, SimpleDateFormat dateFormat, boolean showUntilNow) {
        String time = "";
        // -1 maps back to until_now whatever the value of showUntilNow.
        if (second == -1) {
            time = BaseApplication.getInstance().getString(R.string.until_now);
        } else {
            time = DateUtils.getDateTimeByMillisecond(second * 1000, dateFormat);
            // The formatted text is split on dashes and compared with today, so the format must
            // start with the year and then the month, separated by dashes. When there is no day
            // part, day takes today's day, so with the default yyyy-MM any second within the
            // current month prints until_now.
            if (showUntilNow) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                String[] array = time.split("-");
                int currentYear = calendar.get(Calendar.YEAR);
                int year = Integer.valueOf(array[0]);
                int currentMonth = calendar.get(Calendar.MONTH);
                int month = Integer.valueOf(array[1]) - 1;
                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                if (array.length == 3) {
                    day = Integer.valueOf(array[2]);
                }
                // 年月日均相同，则为至今
                if (currentMonth == month && currentYear == year && currentDay == day) {
                    time = BaseApplication.getInstance().getString(R.string.until_now);
                }
            }
        }
        return time;
    }

    public static long getMillisecondByDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // set() leaves the current millisecond field in place, so it is cleared separately;
        // without that, results would vary by up to 999 ms between calls.
        calendar.set(year, month, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long ms = calendar.getTime().getTime();
        LogUtil.d("tracer ms:" + ms + " date:" + DateUtils.getDateTimeByMillisecond(ms));
        return ms;
    }

    /**
     * 
     * @param milliseconds
     *            毫秒。
     * @return date 返回 yyyy.MM.dd格式的日期。
     */
    public static String getDateTimeByMillisecond(long milliseconds) {
        return getDateTimeByMillisecond(milliseconds, null);
    }

    /**
     * 
     * @param milliseconds
     *            毫秒。
     * @param formatter
     * @return date 返回指定格式的日期。
     */
    public static String getDateTimeByMillisecond(long milliseconds, DateFormat formatter) {
        DateFormat dateFormatter = formatter;
        if (formatter == null) {
            dateFormatter = new SimpleDateFormat("yyyy.MM.dd");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        return dateFormatter.format(calendar.getTime());
    }

    /**
     * 获取即时通讯的时间样式，若该时间为当天，返回时分，若非当天，则返回月日
     */
    public static String getImDateTimeByMillisecond(long milliseconds) {
        // Both times are formatted as full dates and compared as strings, so "today" means the
        // same local calendar day; fresh formatter instances are made on each call because
        // SimpleDateFormat is not thread-safe.
        String targetTime = getDateTimeByMillisecond(milliseconds, new SimpleDateFormat("yyyy.MM.dd"));
        String currentTime = getDateTimeByMillisecond(System.currentTimeMillis(), new SimpleDateFormat("yyyy.MM.dd"));
        if (!TextUtils.equals(targetTime, currentTime)) {
            return getDateTimeByMillisecond(milliseconds, new SimpleDateFormat("MM/dd"));
        } else {
            return getDateTimeByMillisecond(milliseconds, new SimpleDateFormat("HH:mm"));
        }
    }

    public static Date convertDateFormat(String dateString) {
        // Defaults to yyyy-MM, and like getDate it returns the current time for an unparsable
        // string.
        return convertDateFormat(dateString, new SimpleDateFormat("yyyy-MM"));
    }

    public static Date convertDateFormat(String dateString, SimpleDateFormat dateFormat) {
        Date date = new Date(System.currentTimeMillis());
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
