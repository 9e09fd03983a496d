/*
 * Builds and shows a popup with three scroll wheels for picking a year, a year and month, or a
 * full date, and hands the chosen values to a callback. The first three showWheelView overloads
 * all call the last one. That overload fills the year list, works out each wheel's starting index
 * from dateArray or today's date, and places the wheels in an ActionWindow. initWheelContent keeps
 * each wheel's current index in its view tag. The confirm button reads those tags, maps the
 * entries through getCleanValue and passes year, month and day strings to OnWheelInfoSaveListener.
 */
package antistatic.spinnerwheel;

import android.content.res.Resources;
import android.pattern.BaseApplication;
import android.pattern.util.DateUtils;
import android.pattern.widget.ActionWindow;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DateWheelUtils {

    /**
     * Wheel type values decide which wheels stay visible and how many date parts dateArray must
     * hold before today's date is used instead.
     */
    public static final int WHEEL_TYPE_YEAR = 0; // 年
    public static final int WHEEL_TYPE_YEAR_MONTH = 1; // 年、月
    public static final int WHEEL_TYPE_YEAR_MONTH_DAY = 2; // 年、月、日

    /**
     * Receives the picked values after confirm. Each value has passed through getCleanValue, and
     * all three are always passed, even for wheels the type hides.
     */
    public interface OnWheelInfoSaveListener {

        public void onWheelInfoSave(String year, String month, String day);
    }

    /**
     * Year-and-month picker without the until-now entry.
     */
    public static void showWheelView(final View anchor, final OnWheelInfoSaveListener listener,
            final String[] dateArray) {

        showWheelView(anchor, listener, WHEEL_TYPE_YEAR_MONTH, false, dateArray);
    }

    /**
     * Year-and-month picker; isDateCanNull puts the until-now entry first in the year wheel.
     */
    public static void showWheelView(final View anchor, final OnWheelInfoSaveListener listener,
            final boolean isDateCanNull, final String[] dateArray) {

        showWheelView(anchor, listener, WHEEL_TYPE_YEAR_MONTH, isDateCanNull, dateArray);
    }

    /**
     * Same as the main overload, with the wheel type given last.
     */
    public static void showWheelView(final View anchor, final OnWheelInfoSaveListener listener,
            final boolean isDateCanNull, final String[] dateArray, int wheelType) {

        showWheelView(anchor, listener, wheelType, isDateCanNull, dateArray);
    }

    /**
     * dateArray presets the wheels as strings: [0] a year, [1] a month number, [2] a day number.
     * It may be null or shorter than the type needs, and then today's date is used.
     */
    public static void showWheelView(final View anchor, final OnWheelInfoSaveListener listener, int wheelType,
            final boolean isDateCanNull, String[] dateArray) {

        int visibleCount = 3;
        final String[] yearArray;
        final String[] monthArray;
        final String[] dayArray;

        Resources r = BaseApplication.getInstance().getResources();
        // 年数据
        int year = Integer.valueOf(DateUtils.getDateTimeByMillisecond(System.currentTimeMillis(),
                new SimpleDateFormat("yyyy")));
        // With isDateCanNull the until-now entry takes index 0, shifting every year by one. The
        // loop then adds the current year and the 20 before it, newest first, each ending in the 年
        // suffix that getCleanValue later strips.
        ArrayList<String> yearList = new ArrayList<String>();
        if (isDateCanNull)
            yearList.add(BaseApplication.getInstance().getString(R.string.until_now));
        for (int i = 0; i < 21; i++)
            yearList.add((year - i) + "年");

        yearArray = yearList.toArray(new String[yearList.size()]);
        // 月数据
        monthArray = r.getStringArray(R.array.month_list);

        // 日数据
        dayArray = r.getStringArray(R.array.day_list);

        int yearIndex = 0;
        int monthIndex = 0;
        int dayIndex = 0;
        // The index search runs unless isDateCanNull is set and dateArray is exactly the single
        // until-now entry. In that case every index stays 0, which selects until-now, and the
        // month and day wheels are hidden further down.
        if (dateArray == null || dateArray.length != 1
                || !TextUtils.equals(dateArray[0], BaseApplication.getInstance().getString(R.string.until_now))
                || !isDateCanNull) {
            // When dateArray has too few parts for the type, it is replaced with today's date
            // formatted to the same precision and split on '-'; yyyy-MM, for example, gives a year
            // and a two-digit month.
            switch (wheelType) {
                case WHEEL_TYPE_YEAR :
                    if (dateArray == null || dateArray.length < 1)
                        dateArray = DateUtils.getDateTimeByMillisecond(System.currentTimeMillis(),
                                new SimpleDateFormat("yyyy")).split("-");
                    break;
                case WHEEL_TYPE_YEAR_MONTH :
                    if (dateArray == null || dateArray.length < 2)
                        dateArray = DateUtils.getDateTimeByMillisecond(System.currentTimeMillis(),
                                new SimpleDateFormat("yyyy-MM")).split("-");
                    break;
                case WHEEL_TYPE_YEAR_MONTH_DAY :
                    if (dateArray == null || dateArray.length < 3)
                        dateArray = DateUtils.getDateTimeByMillisecond(System.currentTimeMillis(),
                                new SimpleDateFormat("yyyy-MM-dd")).split("-");

                    break;
            }
            if (dateArray.length >= 1) {
                // Counts entries until one contains the year text. A year four below the current
                // one gives index 4, or 5 when the until-now entry comes first.
                for (String str : yearArray) {
                    if (str.contains(dateArray[0])) {
                        break;
                    } else
                        yearIndex++;
                }
                // A year older than the wheel's opens it on its oldest year.
                yearIndex = Math.min(yearIndex, yearArray.length - 1);
            }

            if (dateArray.length >= 2) {
                // The month is matched as an int, so a leading zero is dropped: "03" is looked for
                // as "3", and the first month entry containing it wins.
                for (String str : monthArray) {
                    final int curMonth = Integer.valueOf(dateArray[1]);
                    if (str.contains(curMonth + "")) {
                        break;
                    } else
                        monthIndex++;
                }
            }

            if (dateArray.length >= 3) {
                // Same as months: a day such as "07" is looked for as "7" in the day list.
                for (String str : dayArray) {
                    final int curDay = Integer.valueOf(dateArray[2]);
                    if (str.contains(curDay + "")) {
                        break;
                    } else
                        dayIndex++;
                }
            }
        }

        View customView = LayoutInflater.from(BaseApplication.getInstance())
                .inflate(R.layout.layout_wheel_container, null);

        ViewGroup wheelRoot = (ViewGroup) customView.findViewById(R.id.wheel_root);
        LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.layout_three_wheel, wheelRoot, true);

        final AbstractWheel yearWheel = (AbstractWheel) customView.findViewById(R.id.first_wheel);
        final AbstractWheel monthWheel = (AbstractWheel) customView.findViewById(R.id.second_wheel);
        final AbstractWheel dayWheel = (AbstractWheel) customView.findViewById(R.id.third_wheel);

        initWheelContent(yearWheel, yearArray, visibleCount, yearIndex);
        initWheelContent(monthWheel, monthArray, visibleCount, monthIndex);
        initWheelContent(dayWheel, dayArray, visibleCount, dayIndex);

        // Shows or hides the month and day wheels as the year changes. Index 0 means until-now
        // only when isDateCanNull is set; otherwise the wheels this type uses become visible
        // again.
        yearWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

                if (isDateCanNull && newValue == 0) {
                    monthWheel.setVisibility(View.INVISIBLE);
                    dayWheel.setVisibility(View.INVISIBLE);
                } else {
                    if (wheelType != WHEEL_TYPE_YEAR)
                        monthWheel.setVisibility(View.VISIBLE);
                    if (wheelType == WHEEL_TYPE_YEAR_MONTH_DAY)
                        dayWheel.setVisibility(View.VISIBLE);
                }

            }
        });
        /** 若果可以时间戳为现在，默认隐藏月日设置 */
        if (isDateCanNull && yearIndex == 0) {
            monthWheel.setVisibility(View.INVISIBLE);
            dayWheel.setVisibility(View.INVISIBLE);
        }
        /** 设置默认否则隐藏月日设置 */
        if (wheelType == WHEEL_TYPE_YEAR || wheelType == WHEEL_TYPE_YEAR_MONTH) {
            // Runs after the until-now check, so wheels the type never uses end up GONE and take
            // no space, rather than staying INVISIBLE.
            if (wheelType == WHEEL_TYPE_YEAR)
                monthWheel.setVisibility(View.GONE);
            dayWheel.setVisibility(View.GONE);
        }
        // The window is only shown by popup() at the very end, after both buttons have their
        // handlers.
        final ActionWindow wheelWindow = new ActionWindow(anchor, customView);
        /** 保存 */
        customView.findViewById(R.id.wheel_confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                wheelWindow.dismiss();
                // The tags hold each wheel's current index. initWheelContent sets them at creation
                // and its change listener updates them, so they are valid even if a wheel was
                // never moved.
                int yearIndex = (Integer) yearWheel.getTag();
                int monthIndex = (Integer) monthWheel.getTag();
                int dayIndex = (Integer) dayWheel.getTag();
                if (listener != null)
                    listener.onWheelInfoSave(getCleanValue(yearArray[yearIndex]), getCleanValue(monthArray[monthIndex]),
                            getCleanValue(dayArray[dayIndex]));
            }
        });
        /** 取消 */
        customView.findViewById(R.id.wheel_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (wheelWindow != null && wheelWindow.isShowing())
                    wheelWindow.dismiss();
            }
        });
        wheelWindow.setAnimationStyle(R.style.Animations_FadeInAndOut);
        wheelWindow.popup();
    }

    /**
     * Sets up one wheel: visible row count, a text adapter over content at size 18, and the start
     * index. The tag is written directly because setCurrentItem runs before the change listener is
     * added, and the confirm handler reads only the tag.
     */
    private static void initWheelContent(final AbstractWheel wheel, String[] content, int visibleCount, int curIndex) {

        wheel.setVisibleItems(visibleCount);// 设置可见条目数
        wheel.setTag(curIndex);// 设置默认对应值
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(BaseApplication.getInstance(), content);
        adapter.setTextSize(18);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(curIndex);

        /** 左、右滚动监听 */
        wheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

                wheel.setTag(newValue);
            }
        });
    }

    /**
     * Drops the last character (the unit suffix) and left-pads a one-character result with 0, so
     * "3月" becomes "03" and "12月" becomes "12". The until-now text is returned unchanged.
     */
    private static String getCleanValue(String wheelValue) {

        if (!TextUtils.equals(wheelValue, BaseApplication.getInstance().getString(R.string.until_now))) {
            wheelValue = wheelValue.substring(0, wheelValue.length() - 1);
            if (wheelValue.length() == 1)
                wheelValue = "0" + wheelValue;
        }
        return wheelValue;
    }
}
