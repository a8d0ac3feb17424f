/*
 * Formats counts and money amounts for display. Large counts are shortened to one decimal place in
 * units of ten thousand (w or 万) or a hundred million (亿), rounding half up.
 */
package com.belbevik.core.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class NumberUtil {
    /**
     * 12345 gives 1.2345, which rounds to "1.2w 播放". Exactly 10000 prints "1.0w 播放" because the
     * double is turned into text with Double's toString.
     */
    public static String formatNum(long playPv) {
        if(playPv <= 0){
           return "0 播放";
        }else if(playPv < 10000) {
            return  playPv + " 播放";
        }else if(playPv < 100000000) {
            // 大于1W，小于1Y
            return  new BigDecimal(playPv/ 10000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() +"w 播放";
        }else {
            // 大于1Y
            return  new BigDecimal(playPv / 100000000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() +"亿 播放";
        }
    }

    public static String formatClickNum(String hitnum) {
        if (TextUtils.isEmpty(hitnum)) {
            return "";
        }
        String mhit = "";
        // hitnum must parse as a long. The tiers match formatNum, but without the " 播放" suffix.
        long click = Long.parseLong(hitnum);
        if (click <= 0) {
            mhit = "" + 0;
        } else if (click < 10000) {
            mhit = "" + click;
        } else if (click >= 10000 && click < 100000000) {
            // 大于1W，小于1Y
            mhit = new BigDecimal(click / 10000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "w";
        } else if (click >= 100000000) {
            // 大于1Y
            mhit = new BigDecimal(click / 100000000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "亿";
        }
        return mhit;
    }

    /**
     * Caps the output at "9999w+" from 99990000 upward. Just below the cap, 99989999 rounds up to
     * "9999.0w".
     */
    public static String formatScoreNum(String hitnum) {
        if (TextUtils.isEmpty(hitnum)) {
            return "";
        }
        String mhit = "";
        //99990000 > 9999 0 wan
        long click = Long.parseLong(hitnum);
        if (click <= 0) {
            mhit = "" + 0;
        } else if (click < 10000) {
            mhit = "" + click;
        } else if (click >= 10000 && click < 99990000) {
            // 大于1W，小于9999W
            mhit = new BigDecimal(click / 10000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "w";
        } else if (click >= 99990000) {
            // 不小于9999W
            mhit = "9999w+";
        }
        return mhit;
    }

    public static String formatLikeNum(String likeNumStr){
        if (TextUtils.isEmpty(likeNumStr)) {
            return "";
        }
        long likeNumLong = 0;
        try {
            // Unparseable text counts as 0 and returns "0". There is no 亿 tier, so 123456789 gives
            // "12345.7万".
            likeNumLong = Long.parseLong(likeNumStr);
        } catch (Exception ignored) {
        }
        String likeNum = "";
        if (likeNumLong <= 0) {
            likeNumLong = 0;
            likeNum = likeNumLong + "";
        } else if (likeNumLong < 10 * 1000) {
            likeNum = likeNumLong + "";
        } else {
            likeNum = new BigDecimal(likeNumLong / 10000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "万";
        }
        return likeNum;
    }

    public static float formatRedPacketMoney(float money){
        // Divides by 100 and rounds half up to two decimals, e.g. 1234 gives 12.34, returned as
        // the nearest float.
        return  new BigDecimal(money / 100.0f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
