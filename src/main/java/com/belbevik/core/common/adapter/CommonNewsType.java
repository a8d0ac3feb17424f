/*
 * Defines shared constants for list widgets, grouped by feature section. Each entry pairs an int
 * code with the string name that a widget or article style arrives under. Nothing here converts
 * between the two forms, so callers match a string name and then use the int declared beside it.
 * The int codes are all distinct and run from 3 up to 1100. A few string names are reused by two
 * codes and some names have no int partner, so a lookup by name is not one-to-one.
 */
package com.belbevik.core.common.adapter;

public class CommonNewsType {

    // 广告
    public static final int TYPE_AD = 3;//广告
    /**
     * The int and string halves of each entry are tied together only by sitting next to each
     * other. Changing one side does not change the other.
     */
    public static final String TYPE_AD_NAME = "ad";
    // 轮播图
    public static final int TYPE_WIDGET_SLIDE_IMG = 13;
    public static final String TYPE_WIDGET_SLIDE_IMG_NAME = "widget_slide_img";//轮播图
    /**
     * Slide video is 12 and slide image is 13, yet the video entries are declared after the image
     * ones. Pair these entries by name, not by position.
     */
    public static final String TYPE_WIDGET_SLIDE_VIDEO_NAME = "widget_slide_video";//轮播视频
    public static final int TYPE_WIDGET_SLIDE_VIDEO = 12;
    // 互动大厅
    public static final int TYPE_SNAPSHOT = 9;//截图
    public static final String TYPE_SNAPSHOT_NAME = "snapshot";
    public static final int TYPE_JOURNA_FIRE = 34;//记者调查
    public static final String TYPE_JOURNA_FIRE_NAME = "widget_discussion";
    public static final int TYPE_JOURNA_NEW = 35;//记者新闻
    /**
     * This is the same string as TYPE_WIDGET_SUBS_ONE_NAME. A match on "widget_subs_one" alone
     * cannot tell code 35 from code 22, so the caller has to choose between them by other means.
     */
    public static final String TYPE_JOURNA_NEW_NAME = "widget_subs_one";
    public static final int TYPE_TEXT_MORE = 36;//查看更多
    public static final String TYPE_TEXT_MORE_NAME = "widget_more";
    public static final int TYPE_SUB_LIST = 37;//垂直栏目展示列表
    public static final String TYPE_SUB_LIST_NAME = "widget_subs_lists";
    public static final int TYPE_PAIKE = 10;
    public static final String TYPE_PAIKE_NAME = "paike";
    public static final int TYPE_RADIO = 29;//电台信息
    public static final String TYPE_RADIO_NAME = "radio";
    public static final int TYPE_TV = 28;//电视台信息
    public static final String TYPE_TV_NAME = "tv";
    public static final int TYPE_QUANZI = 47;//圈子
    public static final String TYPE_QUANZI_NAME = "circle";
    public static final int TYPE_REPORTER = 7;//记者
    public static final String TYPE_REPORTER_NAME = "reporter";


    // 直播
    //5=横滑 6=竖滑
    public static final int TYPE_COMMON_HORIZONTAL_LIVE = 5;//直播，横滑
    /**
     * This is the name for code 5. The string and int constant names put their words in different
     * orders, so pair them by the value noted above, not by a name search.
     */
    public static final String TYPE_COMMON_LIVE_HORIZONTAL_DETAIL_NAME = "widget_live_horizontal";
    public static final int TYPE_COMMON_VERTICAL_LIVE = 6;//直播，竖滑
    public static final String TYPE_COMMON_LIVE_VERTICAL_DETAIL_NAME = "widget_live_vertical";
    public static final int TYPE_CHUANGQI_LIVE = 15;//创启直播
    public static final String TYPE_CHUANGQI_LIVE_NAME = "chuangqi_live";
    public static final String TYPE_WIDGET_DAYLIVE_NAME = "widget_dayLive";
    public static final int TYPE_WIDGET_DAYLIVE = 16;//今日直播
    /**
     * "widget_dayLive" (16) is a prefix of this name (64), and the case is mixed. A prefix or
     * case-insensitive comparison would not keep 16 and 64 apart, while a whole-string comparison
     * does.
     */
    public static final String TYPE_WIDGET_DAYLIVE_BOTTOM_NAME = "widget_dayLive_bottom_title";
    public static final int TYPE_WIDGET_DAYLIVE_BOTTOM = 64;//今日直播new
    public static final String TYPE_WIDGET_LIVE_LIST_NAME = "widget_live_list";
    public static final int TYPE_WIDGET_LIVE_LIST = 73;//今日直播new  带轮播图

    //资讯
    // widget_subs_one
    public static final int TYPE_WIDGET_SUBS_ONE = 22;
    public static final String TYPE_WIDGET_SUBS_ONE_NAME = "widget_subs_one";
    // 1+2
    public static final int TYPE_WIDGET_SUBS_THREE = 24;
    public static final String TYPE_WIDGET_SUBS_THREE_NAME = "widget_subs_three";
    // 1+3
    public static final int TYPE_WIDGET_SUBS_FOUR = 25;
    public static final String TYPE_WIDGET_SUBS_FOUR_NAME = "widget_subs_four";
    /**
     * Codes 24 to 27 form a run of widget_subs_* names. Code 23, the gap after 22, belongs to
     * TYPE_OSPS_DEPARTMENT, not to this family.
     */
    public static final int TYPE_WIDGET_SUBS_FIVE = 26;
    public static final String TYPE_WIDGET_SUBS_FIVE_NAME = "widget_subs_five";
    public static final int TYPE_WIDGET_SUBS_SIX = 27;
    public static final String TYPE_WIDGET_SUBS_SIX_NAME = "widget_subs_six";
    public static final int TYPE_WIDGET_MARQUEE = 70;//跑马灯
    /**
     * Code 70's name starts with "widget_bulletin", which is the whole name of code 14, and
     * "widget_bulletin_two" (40) shares that prefix too. Only a whole-string match separates the
     * three.
     */
    public static final String TYPE_WIDGET_MARQUEE_NAME = "widget_bulletin_more";
    public static final int TYPE_WIDGET_CATE_TAB = 53;//栏目切换的
    public static final String TYPE_WIDGET_CATE_TAB_NAME = "widget_cate_tab";

    //政务
    // 服务
    public static final int TYPE_OSPS_ACTIVITY = 31;
    public static final String TYPE_OSPS_ACTIVITY_NAME = "osps_activity";
    public static final int TYPE_OSPS_GOVASK = 30;
    public static final String TYPE_OSPS_GOVASK_NAME = "osps_govask";
    public static final int TYPE_OSPS_DEPARTMENT = 23;
    public static final String TYPE_OSPS_DEPARTMENT_NAME = "osps_department";
    public static final int TYPE_POLITICS_TWO_LINE = 67;//两条线单行
    public static final String TYPE_POLITICS_TWO_LINE_NAME = "widget_politics_two_line";
    public static final int TYPE_POLITICS_NET = 33;//政民互动
    public static final String TYPE_POLITICS_NET_NAME = "widget_govask";
    public static final int TYPE_WIDGET_BULLETIN = 14;//政务新闻
    public static final String TYPE_WIDGET_BULLETIN_NAME = "widget_bulletin";

    // 服务2
    public static final int TYPE_WIDGET_FUNCTIONS = 17;
    public static final String TYPE_WIDGET_FUNCTIONS_NAME = "widget_functions";
    public static final int TYPE_FUNCTIONS_FOUR = 61;//四格矩阵排版
    public static final String TYPE_FUNCTIONS_FOUR_NAME = "widget_functions_four";
    //组合1
    public static final int TYPE_WIDGET_SUBJECTS = 20;//横滑排版
    public static final String TYPE_WIDGET_SUBJECTS_NAME = "widget_subjects";
    public static final int TYPE_WIDGET_SUBJECTS2 = 45;//纵滑排版
    public static final String TYPE_WIDGET_SUBJECTS2_NAME = "widget_subjects_scrollext";
    public static final int TYPE_WIDGET_MEDAL = 41;//优秀员工排行榜
    public static final String TYPE_WIDGET_MEDAL_NAME = "widget_medal_list";

    //排名
    public static final int TYPE_LEFT_IAMGE_NEWS = 46;
    /**
     * This name constant drops the _NEWS of its int partner, TYPE_LEFT_IAMGE_NEWS (46).
     */
    public static final String TYPE_LEFT_IAMGE_NAME = "widget_subjects_groupext";//排名
    public static final int TYPE_SEA_ECONUM = 63;
    public static final String TYPE_SEA_ECONUM_NAME = "widget_index_rank";
    public static final int TYPE_SEA_ECONUM2 = 65;
    public static final String TYPE_SEA_ECONUM2_NAME = "widget_progress_rank";

    // 组合2
    public static final int TYPE_WIDGET_SUBJECTS_GROUP = 21;
    public static final String TYPE_WIDGET_SUBJECTS_GROUP_NAME = "widget_subjects_group";
    // 组合3
    public static final int TYPE_EDU_STUDY = 54;
    public static final String TYPE_EDU_STUDY_NAME = "widget_edu_study";
    public static final int TYPE_EDU_CLASS_RANK = 60;
    /**
     * Code 60 and TYPE_EDU_CLASS (55), declared just below, share "widget_course_scroll", so the
     * name alone does not pick between them.
     */
    public static final String TYPE_EDU_CLASS_RANK_NAME = "widget_course_scroll";
    public static final int TYPE_EDU_CLASS = 55;
    public static final String TYPE_EDU_CLASS_NAME = "widget_course_scroll";
    public static final int TYPE_EDU_VERTICAL = 56;
    public static final String TYPE_EDU_VERTICAL_NAME = "widget_course_card";
    public static final int TYPE_EDU_BIGIMAGE = 57;
    public static final String TYPE_EDU_BIGIMAGE_NAME = "widget_big_list";
    public static final int TYPE_EDU_ONEIMAGE = 58;
    public static final String TYPE_EDU_ONEIMAGE_NAME = "widget_course_list";
    public static final int TYPE_EDU_LEADER = 59;//名师讲堂
    public static final String TYPE_EDU_LEADER_NAME = "widget_lecturer";
    public static final int TYPE_EXPOSE = 49;
    public static final String TYPE_EXPOSE_NAME = "widget_expose_classify";
    public static final int TYPE_CARD = 52;
    public static final String TYPE_CARD_NAME = "widget_card";
    public static final int TYPE_CITY_WEATHER = 38;//天气
    public static final String TYPE_CITY_WEATHER_NAME = "city_weather";
    public static final int TYPE_EDU = 48;
    public static final String TYPE_EDU_NAME = "widget_edu_classify";
    public static final String TYPE_DOCU_VERTICAL_NAME = "widget_documentary_recommand_vertical";
    public static final int TYPE_DOCU_VERTICAL = 72;
    public static final int TYPE_SDH_RANK = 51;
    public static final String TYPE_SDH_RANK_NAME = "widget_subjects_vertical";
    public static final int TYPE_WATER_IMAGE = 50;
    public static final String TYPE_WATER_IMAGE_NAME = "widget_grid";
    public static final String TYPE_TIMELINE_NEWS_DATE_NAME = "widget_day";
    public static final int TYPE_TIMELINE_NEWS_DATE = 42;
    /**
     * There are six names, article-timeline-0 through -5, but only one int, 1100. The other five
     * names have no code of their own, so the caller decides what they map to.
     */
    public static final String TYPE_TIMELINE_NEWS_NAME = "article-timeline-0";//id样式
    public static final int TYPE_TIMELINE_NEWS = 1100;
    public static final String TYPE_TIMELINE_NEWS_1_NAME = "article-timeline-1";//id样式
    public static final String TYPE_TIMELINE_NEWS_2_NAME = "article-timeline-2";//id样式
    public static final String TYPE_TIMELINE_NEWS_3_NAME = "article-timeline-3";//id样式
    public static final String TYPE_TIMELINE_NEWS_4_NAME = "article-timeline-4";//id样式
    public static final String TYPE_TIMELINE_NEWS_5_NAME = "article-timeline-5";//id样式
    /**
     * Its string partner, "widget_time_line", is declared further down among the common constants
     * as TYPE_TIMELINE_NAME.
     */
    public static final int TYPE_TIMELINE = 43;//时间轴排列

    //资讯---开始
    public static final String TYPE_VIDEO = "video";
    //视频素材
    public static final String TYPE_NEWS_SDH_NAME = "article-101";//id样式
    //图文素材
    public static final String TYPE_NEWS_NAME = "article";//id样式
    /**
     * Article styles use codes from 100 up. "article-N" pairs with 100 + N for N from 0 to 5, so
     * "article-2" is 102 and "article-5" is 105. Code 106 goes to "special", so "article-6" takes
     * 107. "article-101" above has no int and is not code 101, whose name is "article-1".
     */
    public static final int TYPE_ONE_IAMGE_NEWS = 100;
    public static final String TYPE_ONE_IAMGE_NAME = "article-0";//id样式
    /**
     * "article-100" is declared beside code 100 but has no int of its own.
     */
    public static final String TYPE_ONE_IAMGE_NAME_100 = "article-100";//id样式
    public static final String TYPE_BIG_IAMGE_NEWS_NAME = "article-1";//id样式
    public static final int TYPE_BIG_IAMGE_NEWS = 101;//大图新闻
    public static final int TYPE_ = 32;
    public static final String TYPE_THREE_IAMGE_NEWS_NAME = "article-2";//id样式
    public static final int TYPE_THREE_IAMGE_NEWS = 102;//三图新闻
    public static final int TYPE_VEDIO_NEWS = 103;//视频
    public static final String TYPE_VEDIO_NEWS_NAME = "article-3";//id样式
    public static final int TYPE_LIST_VEDIO_NEWS = 104;//列表视屏
    public static final String TYPE_LIST_VEDIO_NEWS_NAME = "article-4";//id样式
    public static final int TYPE_TEXT_NEWS = 105;//文字新闻
    public static final String TYPE_TEXT_NEWS_NAME = "article-5";//id样式
    public static final int TYPE_TEXT_ZT = 106;//专题
    public static final String TYPE_TEXT_ZT_NAME = "special";//id样式
    public static final int TYPE_ONE_IAMGE_LINYI = 107;
    public static final String TYPE_ONE_IAMGE_LINYI_NAME = "article-6";//id样式


    //未匹配到的widget 样式
    public static final String TYPE__NAME = "";
    public static final String TYPE_NULL_NAME = "widget_null";//空类型节点
    /**
     * 500 lies above the widget codes and the 100–107 article codes and below 1100, so it collides
     * with none of them.
     */
    public static final int TYPE_NULL = 500;//空节点

    //公共的一些类
    public static final String TYPE_IMG_AD_NAME = "img_ad";
    public static final int TYPE_IMG_AD = 39;
    public static final int TYPE_WIDGET_BULLETIN_TWO = 40;
    public static final String TYPE_WIDGET_BULLETIN_TWO_NAME = "widget_bulletin_two";
    /**
     * This is the name for TYPE_TIMELINE (43), declared apart from its int.
     */
    public static final String TYPE_TIMELINE_NAME = "widget_time_line";
    public static final int TYPE_WIDGET_COMMON_TWO = 18;
    public static final String TYPE_WIDGET_COMMON_TWO_NAME = "widget_common_two";
    public static final int TYPE_WIDGET_COMMON_THREE = 19;
    public static final String TYPE_WIDGET_COMMON_THREE_NAME = "widget_common_three";
    public static final int TYPE_SLIDE_IMG_WORD = 62;
    public static final String TYPE_SLIDE_IMG_WORD_NAME = "widget_slide_img_word";
    public static final int TYPE_SHAN_DIAN_RUSH = 66;
    public static final String TYPE_SHAN_DIAN_RUSH_NAME = "widget_coupon";

    //内容合集
    public static final int TYPE_WIDGET_BOOK = 69;
    public static final String TYPE_WIDGET_BOOK_NAME = "widget_book";
    /**
     * "widget_govask_two" (71) extends "widget_govask" (33), which is distinct from "osps_govask"
     * (30). A prefix match would mix these up.
     */
    public static final int TYPE_GOVASK_TWO = 71;
    public static final String TYPE_GOVASK_TWO_NAME = "widget_govask_two";
    //电视台双列排列
    public static final int TYPE_TV_TWO_LINE = 68;
    /**
     * Code 68 and its name share nothing with TYPE_TV (28, "tv"), so matching "tv" does not reach
     * this two-column layout.
     */
    public static final String TYPE_TV_TWO_LINE_NAME = "widget_double_column";
}
