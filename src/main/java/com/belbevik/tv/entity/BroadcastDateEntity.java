/*
 * Holds one day of the programme list's date bar, filled in on the client. The timestamp is in
 * seconds, while weekday and day are kept only for display. The selected field is list state that
 * the date bar sets and reads.
 */
package com.belbevik.tv.entity;

/**
 * 节目列表的日期栏中的一天, built on the client.
 */
public class BroadcastDateEntity {

    /**
     * 当天的时间戳, in seconds
     */
    private long time;

    /**
     * 星期, e.g. "一"
     */
    private String weekday;

    /**
     * 几号 (day of month)
     */
    private int day;

    /**
     * Marks the day the date bar highlights; nothing here keeps it to a single day.
     */
    private boolean selected;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
