/*
 * Integer codes that label kinds of list items and entry points, held as public static final int
 * constants with no behaviour. As compile-time constants they are copied into any code that reads
 * them, and they can serve as switch case labels only while every value stays distinct, as they
 * all are now. The numbers are not contiguous, so code must not treat them as array indexes or as
 * a range.
 */
package com.belbevik.componentpolitics.askpolitics.bean;

public class NewsItemType {
    public static final int AD = 4;
    public static final int ARTICLE = 1;
    public static final int BIG_IMAGE = 11;
    public static final int CLUE = 9;
    public static final int GALLERY = 2;
    public static final int HEAD = 10;
    public static final int LIVE = 8;
    public static final int NEWAD = 13;
    public static final int NO_IMAGE = 17;
    public static final int OTHER = 0;
    public static final int PAIK_LIST = 14;
    public static final int PHOTO = 7;
    public static final int RADIO = 5;
    public static final int RECOMMEND = 12;
    public static final int POLITICS_LIST = 15;//文圣首页列表
    public static final int POLITICS_CITIES_LIST = 16;//文圣首页列表

    public static final int TOP_JUMP_REPORTER = 18;//置顶记者
    public static final int TOP_JUMP_ZHUANTI = 19;//置顶专题
    public static final int TOP_JUMP_ZUISHIPIN = 20;//置顶--最视觉
    public static final int TOP_JUMP_SUBSCIBE = 21;
    public static final int TOP_JUMP_PAIKE = 22;
    public static final int TOP_JUMP_MAIN_INTRANCE= 30;


    public static final int NEW_WINDOW_JUMP_RECOMMEND = 24;//新窗口跳转推荐(政务)
    public static final int NEW_WINDOW_JUMP_POLITICES = 25;//新窗口跳转政务(公共)


    public static final int URL = 6;
    public static final int VIDEO = 3;

    //新闻 智库
    public static final int NEWS_THINKTANK_TEAM = 201;     //专家团队
   /**
    * The think-tank codes sit at 201 to 203, apart from the low codes, and share their names with
    * string keys in NewsType.
    */
   public static final int NEWS_THINKTANK_ZHISHU = 202;   //青岛智数智库

   public static final int NEWS_THINKTANK_AFFAIRS = 203;  //时政热点


    /**
     * 24h直播
     */
    public static final int TOP_24H_LIVE = 26;

    /**
     * 政要
     */
    public static final int POLITICAL_AFFAIRS_LEADER = 101;
    /**
     * 时政要闻
     */
    public static final int POLITICAL_AFFAIRS_SPECIAL = 102;
    /**
     * 省市领导
     */
    public static final int POLITICAL_AFFAIRS_CITY_LEADER = 103;
    public static final int POLITICAL_AFFAIRS_SDH = 104;

}
