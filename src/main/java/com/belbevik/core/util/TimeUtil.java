/*
 * Formats durations as clock strings and turns epoch seconds into relative Chinese labels or
 * dates.
 */
package com.belbevik.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    private static SimpleDateFormat sf = new SimpleDateFormat(
            "yyyy/MM/dd HH:mm:ss");

    /**
     * Always gives three fields, each at least two digits: 125,000 ms gives 00:02:05.
     */
    public static String formatTime(int time) {
        int t = time / 1000;
        String second;

        second = t % 60 > 9 ? t % 60 + "" : "0" + t % 60;
        t = t / 60;
        if (t > 0) {
            String mStr = t % 60 > 9 ? t % 60 + "" : "0" + t % 60;
            t = t / 60;
            if (t > 0) {
                String hStr = t > 9 ? t + "" : "0" + t;
                return hStr + ":" + mStr + ":" + second;
            } else {
                return "00:" + mStr + ":" + second;
            }
        } else
            return "00:00:" + second;

    }

    /**
     * Leaves out the hour field when it is zero: 65,000 ms gives 01:05, and 3,723,000 ms gives
     * 01:02:03.
     */
    public synchronized static String formatTime(long time) {
        String second;
        second = time / 1000 % 60 > 9 ? time / 1000 % 60 + "" : "0" + time / 1000 % 60;
        long t = time / 1000 / 60;
        String mStr = t % 60 > 9 ? t % 60 + "" : "0" + t % 60;
        t = t / 60;
        if (t > 0) {
            String hStr = t > 9 ? t + "" : "0" + t;
            return hStr + ":" + mStr + ":" + second;
        } else {
            return mStr + ":" + second;
        }

    }

    /**
     * str_time is epoch seconds as text and is compared with the current time in seconds. For
     * example, 7,200 seconds ago gives 2小时前. A day or more is formatted from str_time times 1000.
     * Text that is not a number throws NumberFormatException.
     */
    public static String getTimeForMill(String str_time, SimpleDateFormat formatter) {
        long startTime = Long.parseLong(str_time);
        long endTime = System.currentTimeMillis() / 1000;
        int delTime = (int) (endTime - startTime);
        if (delTime < 60) {
            return "刚刚";
        } else if (delTime >= 60 && delTime < 60 * 60) {
            return (delTime / 60) + "分钟前";
        } else if (delTime >= 60 * 60 && delTime < 60 * 60 * 24) {
            return (delTime / (60 * 60)) + "小时前";
        }
        return formatter.format(new Date(Long.parseLong(str_time)*1000));
    }

    public  static  String getDateToString(long time) {
        return sf.format(new Date(time));
    }

    public static long getTimeMillis(){
        // Returns epoch seconds, the unit getTimeForMill expects.
        return System.currentTimeMillis()/ 1000;
    }

}
