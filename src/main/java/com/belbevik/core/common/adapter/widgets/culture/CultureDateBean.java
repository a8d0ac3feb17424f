package com.belbevik.core.common.adapter.widgets.culture;

/**
 * One day cell of the culture calendar, built locally: weekday label and "M/d" date.
 */
public class CultureDateBean {

    private String day;//星期: 日, 一 ... 六
    private String time;//日期, 如 3/15

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
