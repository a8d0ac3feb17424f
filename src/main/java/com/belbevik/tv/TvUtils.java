package com.belbevik.tv;

import java.util.Calendar;

/**
 * Description: 电视/广播的工具方法
 */
public class TvUtils {

    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * 星期的简称, for the seven-day date grid
     *
     * @param dayOfWeek Calendar.DAY_OF_WEEK (Calendar.SUNDAY is 1)
     * @return e.g. "一" for Calendar.MONDAY
     */
    public static String getWeekday(int dayOfWeek) {
        return WEEKDAYS[index(dayOfWeek)];
    }

    /**
     * 星期的全称, for the programme date strip
     *
     * @param dayOfWeek Calendar.DAY_OF_WEEK (Calendar.SUNDAY is 1)
     * @return e.g. "星期一" for Calendar.MONDAY
     */
    public static String getWeekdayAll(int dayOfWeek) {
        return "星期" + WEEKDAYS[index(dayOfWeek)];
    }

    // Calendar.SUNDAY (1) to Calendar.SATURDAY (7) become 0 to 6.
    private static int index(int dayOfWeek) {
        return (dayOfWeek - Calendar.SUNDAY) % 7;
    }
}
