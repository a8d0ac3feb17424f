/*
 * Shared string keys and date-time patterns for the users module. The keys label intent extras and
 * similar lookups; MessageFragment uses ITEM to pass a notice to its detail screen.
 */
package com.belbevik.component_users;

/**
 * @Description 常量池
 */
public class Constant {
    public static final String RIGHT_SIGN = "right_sign";
    public static final String BG_MY_TOP = "bg_my_top";
    public static final String CODE = "code";
    public static final String DATA = "data";
    public static final String LIST = "list";
    public static final String MINE = "mine";
    public static final String INPUT = "input";

    /**
     * Patterns for SimpleDateFormat-style formatting. For example, MDHM renders month-day
     * hour:minute with no year and no seconds, and ALL renders the full date and time down to
     * seconds.
     */
    public final static String TIME_FORMAT_MDHM = "MM-dd HH:mm";
    public final static String TIME_FORMAT_ALL = "yyyy-MM-dd HH:mm:ss";
    public final static String TIME_FORMAT_YMD = "yyyy-MM-dd";
    public final static String TIME_FORMAT_MDHMS = "MM-dd HH:mm:ss";
    public static final String TIME_FORMAT_YMDHM = "yyyy-MM-dd HH:mm";
    public static final String INFOS = "infos";
    public static final String ERROR = "error";
    public static final String ITEM = "item";
    public static final String LISTS = "lists";
}
