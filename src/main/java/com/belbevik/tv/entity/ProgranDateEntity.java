/*
 * Holder for one date in a live program schedule: a long time, weekday and day labels, and an int
 * timeState.
 */
package com.belbevik.tv.entity;

/**
 * 视频直播 节目单日期实体类
 */
public class ProgranDateEntity {

    private long time;

    private String weekday;

    private String day;

    private int timeState;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getWeekday() {
        if (weekday == null) return "";
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    /**
     * Returns null when unset, unlike getWeekday, which substitutes an empty string.
     */
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getTimeState() {
        return timeState;
    }

    public void setTimeState(int timeState) {
        this.timeState = timeState;
    }
}
