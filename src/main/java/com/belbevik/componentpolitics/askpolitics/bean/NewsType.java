/*
 * String keys that name item kinds, list kinds and jump targets, kept as constants so that code
 * compares against one spelling. Several names here match integer codes in NewsItemType, but this
 * class holds no mapping between the two. Values are matched as exact strings, so changing a value
 * must go along with whatever produces or checks that key elsewhere.
 */
package com.belbevik.componentpolitics.askpolitics.bean;

public class NewsType {


    public final static String NEWS_THINKTANK_TEAM = "news_thinktank_team";//专家团队
    public final static String NEWS_THINKTANK_ZHISHU = "news_thinktank_zhishu";//青岛智数智库
    public final static String NEWS_THINKTANK_AFFAIRS = "news_thinktank_affairs";//时政热点

    public final static String LIST = "list";
    /**
     * The NEW_WINDOW_JUMP values spell "politics" while the constant name reads POLITICES; only
     * the value takes part in comparisons.
     */
    public final static String NEW_WINDOW_JUMP_RECOMMEND = "new_window_jump_recommend";
    public final static String NEW_WINDOW_JUMP_POLITICES = "new_window_jump_politics";
    /**
     * 置顶-记者
     */
    public static final String TOP_JUMP_REPORTER = "top_jump_reporter";
    /**
     * 置顶-专题
     */
    public static final String TOP_JUMP_ZHUANTI = "top_jump_zhuanti";
    /**
     * 置顶-最视频
     */
    public static final String TOP_JUMP_ZUISHIPIN = "top_jump_zuishipin";

    /**
     * 置顶-书单会
     */
    public static final String TOP_JUMP_SDH = "top_jump_sdh";

    /**
     * 置顶-入口主页
     */
    public static final String TOP_JUMP_MAIN_INTRANCE = "top_jump_main_intrance";


    public static final String PAIKE_LIST = "paike_list";
    public static final String POLITICS_LIST = "paike_list";
    public static final String POLITICS_CITY_LIST = "paike_city_list";
    public final static String WXROUTINE = "wxroutine";
    public final static String NEWAD = "newad";
    /**
     * Case matters in these comparisons: WENZHENG_DETAILS is "newWz" with a capital W, so "newwz"
     * would not match.
     */
    public static final String WENZHENG_DETAILS = "newWz";
    public static final String ARTICLE = "article";
    public static final String GALLERY = "gallery";
    public static final String VIDEO = "video";
    public static final String AD = "ad";
    public static final String RADIO = "radio";
    public static final String URL = "url";
    public static final String PHOTO = "photo";
    public static final String TOPIC = "topic";
    public static final String LIVE = "live";
    public static final String CLUE = "clue";
    public static final String HEAD = "head";
    public static final String RECOMMEND = "recommend";
    public static final String NO_IMAGE = "no_image";
    public final static String WX = "wx";
    public final static String TVLIVE = "tvlive";
    public final static String YAO = "yao";
    public final static String MESSAGE = "message";
    public final static String PAIKE = "paike";

    public final static String SDH = "sdh";
    public final static String VOTE = "vote";

    public final static String WATCHTV = "watchtv";

    public static final String ENLIST = "enlist";
    public static final String ANNIVERSARY = "anniversary";

    /**
     * A value need not echo its constant name: POLITICS is the key "wenzhengprogram", so search
     * for the value, not the name, when tracing where it is sent or received.
     */
    public static final String POLITICS = "wenzhengprogram";//文政首页

    public static final String TOP_DAY_LIVE = "top_day_live";

    /**
     * 政要
     */
    public static final String POLITICAL_AFFAIRS_LEADER = "political_affairs_leader";
    /**
     * 时政要闻
     */
    public static final String POLITICAL_AFFAIRS_SPECIAL = "political_affairs_special";
    /**
     * The four political-affairs keys share their names with the codes 101 to 104 in NewsItemType.
     */
    public static final String POLITICAL_AFFAIRS_CITY_LEADER = "political_affairs_city_leader";
    /**
     * 省市县
     */
    public static final String POLITICAL_AFFAIRS_SDH = "political_affairs_sdh";




}
