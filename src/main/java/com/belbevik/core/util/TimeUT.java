/*
 * Formats millisecond times as relative Chinese labels or as day-hour-minute-second countdown
 * text.
 */
package com.belbevik.core.util;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUT {

    /**
     * Returns midnight of the current day in the default time zone, in epoch milliseconds.
     */
    private static long getWeeOfToday() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
    /**
     * 获取相对TimeSpan，超过一天时按formatter格式化
     */
    public static String getFriendlyTimeSpanByNow(DateFormat formatter, long timeSpan) {
        long now = System.currentTimeMillis();
        // A future timeSpan makes span negative, so it gets the just-now label. A span of 90,000
        // ms is under one hour, so it gives 1 minute.
        long span = now - timeSpan;
        if (span < 1000) {
            return "刚刚";
        } else if (span < 60 * 1000) {
            long second = span / 1000;
            return String.format(Locale.getDefault(), "%d秒前", second);
        } else if (span < 60 * 60 * 1000) {
            long minute = span / (60 * 1000);
            return String.format(Locale.getDefault(), "%d分钟前", minute);
        } else if (span < 60 * 60 * 24 * 1000) {
            long hour = span / (60 * 60 * 1000);
            return String.format(Locale.getDefault(), "%d小时前", hour);
        } else {
            // Only ages of one day or more use the caller's formatter.
            return formatter.format(new Date(timeSpan));
        }
    }

    //2天1小时3分钟2秒
    public static String getPreCountDownTime(long times){
        // All four units are always written, with zeros where empty. For example, 90,061,000 ms
        // gives 1天1小时1分钟1秒. Milliseconds below one second are dropped, and negative input gets a
        // leading minus sign.
        String []text = {"天","小时","分钟","秒"};
        StringBuilder sb = new StringBuilder();

        if(times<0){
            sb.append("-");
            times = -times;
        }

        int[]t = {24*60*60*1000, 60*60*1000, 60*1000, 1000};
        for(int i =0;i<t.length;i++){
            if(times>=t[i]){
                long r  = times/t[i];
                // t[i]*r becomes a long because r is a long, so large day counts do not overflow
                // int.
                times = times-(t[i]*r);
                sb.append(r);
                sb.append(text[i]);
            }else {
                sb.append("0");
                sb.append(text[i]);
            }
        }
        return sb.toString();
    }

}
