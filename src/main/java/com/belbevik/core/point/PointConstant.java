/*
 * Holds the string keys, event names and label values used by the app's analytics calls, plus a
 * few integer settings. PointUtil reads several of them: the meta-data key that decides whether
 * tracking is on, the header keys it sets once, and event names such as the registration page view
 * and location events. The push receiver reads the push click event name and the keys it looks up
 * in a notification's extras. Two integer flags let a numeric bean field stand for a JSON boolean.
 */
package com.belbevik.core.point;

/**
 * Fields marked final are fixed; the rest are plain public statics, so any code can reassign them,
 * and every later event that reads them carries the new value.
 */
public class PointConstant {

    /**
     * Header key under which setHeaderInfo stores the app's display name.
     */
    public static final String APP_NAME = "app_org_name";

    /**
     * 客户端版本
     */
    public static final String CORE_VERSION = "app_core_version";

    /**
     * 激活code值
     */
    public static final String DATAFINDER_CODE = "datafinder";

    /**
     * 激活URL
     */
    public static String FINDER_URL = "https://app-finder.example";

    /**
     * 头部信息机构id
     */
    public static final String APP_ORGID = "app_org_id";
    /**
     * 头部信息app编号
     */
    public static final String FINDER_ID = "YOUR_FINDER_APP_ID";

    /**
     * Event name MyMobReceiver sends when the user opens a push notification.
     */
    public static String PUSH_CLICK = "push_click";

    /**
     * Manifest meta-data key read once when PointUtil loads. An empty value there, with the stored
     * datafinder flag at 0, turns off every tracking call.
     */
    public static String FINDERID = "FinderID";

    public static String SERVICE_PAGE_CLICK = "service_page_click";
    /**
     * 直播tab点击
     */
    public static final String CLICK_LIVE_TAB = "click_live_tab";

    public static final String PSW_VERIFY = "psw_verify";

    public static final String PSW_CHANGE = "psw_change";

    /**
     * The values from here through CLICK_HEARD are Chinese text labels, not snake_case event
     * names. OSPS_HOME and POLITICS_FROM hold identical text, so the value alone cannot tell which
     * one was used.
     */
    public static String TOPIC_FROM = "爆料";
    public static String WEB_FROM = "网页";
    public static String ADD_SUB_FROM = "订阅";
    public static String BOTTOM_FROM = "转评赞";
    public static String LIVE_FROM = "直播";
    public static String VEDIO_FROM = "视频";
    public static String DISCUSS_FROM = "评论";
    public static String PAIKE_FROM = "拍客";
    public static String HOME = "首页";
    public static String COMMUNITY_FROM = "社区";
    public static String SUB_FROM = "号详情";
    public static String ME_FROM = "我的";
    public static String OSPS_HOME = "问政";
    public static String POLITICS_FROM = "问政";
    public static String SHARE_FROM = "分享";
    public static String CLICK_HEARD = "头部";


    /**
     * The snapshot values put the action first, the reverse of the field names; for example
     * SNAPSHOT_ENTER sends enter_snapshot, and SNAPSHOT_TOPIC sends enter_topic.
     */
    public static final String SNAPSHOT_ENTER = "enter_snapshot";

    public static final String SNAPSHOT_EXIT = "exit_snapshot";

    public static final String SNAPSHOT_LIKE = "like_snapshot";

    public static final String SNAPSHOT_COMMENT = "comment_snapshot";

    public static final String SNAPSHOT_SHARE = "share_snapshot";

    public static final String SNAPSHOT_TOPIC = "enter_topic";

    public static String ICON_CLICK = "icon_click";
    public static String EXCHANGE_SUCCESS = "exchange_success";
    public static String HORIZONTAL_TYPE = "横版";
    public static String VERTICAL_TYPE = "竖版";
    public static String ACTIVITY_BUTTON_CLICK = "activity_button_click";
    public static String LOGIN = "login";
    public static String TASK_FINISH = "task_finish";
    public static String TIPS_PAGE_VIEW = "tips_page_view";
    public static String TIPS_PUBLISH = "tips_publish";
    public static String POLITICS_PAGEVIEW = "politics_pageview";
    public static String POLITICS_PUBLISH = "politics_publish";
    public static String VERIFICATION_GET = "verification_get";
    public static String SUBMIT_REGISTER = "submit_register";
    public static String REGISTER_SUCCESS = "register_success";
    /**
     * Sent by both PointUtil.toLogin overloads each time the login screen is opened, with the
     * caller's module source attached.
     */
    public static String REGISTER_PAGE_VIEW = "register_page_view";
    public static String REGISTER_TYPE = "手机号";
    public static String REGIST_NAME = "注册";
    public static String LOGIN_NAME = "登录";
    public static String LOGOFF_NAME = "注销";
    public static String NEWS_CLICK_BANNER = "news_click_banner";
    public static String NEWS_READ_OVER = "news_read_over";
    public static String NEWS_READ_PLAY = "news_read_play";
    public static String ANSWERS_CLICK = "answers_click";
    public static String ANSWERS_FINISH = "answers_finish";
    public static String NEWS_TOP_TAB = "news_top_tab";
    public static String ART_BUTTON_TAB = "art_button_tab";
    public static String TV_OVER = "tv_over";
    public static String TV_PLAY = "tv_play";
    public static String VIDEO_OVER = "video_over";
    public static String VIDEO_PLAY = "video_play";
    public static String CODE_FAILED = "失败";
    public static String CODE_SUCCESS = "成功";
    public static String CODE_MULTIPLE = "频繁获取";
    public static String TV_HOME = "视听";
    public static String POLITICS_CILCK = "politics_cilck";

    /**
     * opentype, type and pushData are lookup keys, not events. MyMobReceiver reads pushData from a
     * notification's extras as a JSON string, takes opentype from it, and falls back to type.
     */
    public static String opentype = "opentype";
    public static String type = "type";
    public static String pushData = "pushData";
    public static String ERROR = "error";
    public static String RADIO_PLAY = "radio_play";
    public static String RADIO_OVER = "radio_over";
    public static String CONTENT_LIKE = "content_like";
    public static String CONTENT_COMMENT = "content_comment";
    public static String CONTENT_FAVORITE = "content_favorite";
    public static String CONTENT_TRANSMIT_TYPE = "content_transmit_type";
    public static String CONTENT_SATISFACTION = "content_satisfaction";
    public static String MEDIA_CLICK = "media_click";
    public static String ATTENTION_MEDIA = "attention_media";
    /**
     * The field name and the sent value differ (click_hao_tab), as with LOCATION below, so
     * recorded data must be matched by the value.
     */
    public static String TAB_CLICK = "click_hao_tab";
    public static String TO_COMPLETE_CLICK = "to_complete_click";
    public static String INVITATION_CODE_CLICK = "invitation_code_click";
    public static String INVITATION_PAGEVIEW_CLICK = "invitation_pageview_click";
    public static String WITHDRAW_SUCCESS = "withdraw_success";
    public static String WITHDRAW_CLICK = "withdraw_click";
    public static String PAYSURE_CLICK = "paysure_click";
    public static String AVATAR_CLICK = "avatar_click";
    public static String BUYNOW_CLICK = "buynow_click";
    public static String EXCHANGE_CLICK = "exchange_click";
    public static String ENTER_ROOM = "enter_room";
    public static String CLOSE_ROOM = "close_room";
    public static String ENTER_WINDOW_CLICK = "enter_window_click";
    public static String CLOSE_WINDOW_CLICK = "close_window_click";
    /**
     * pointToLocation sends this value as the event name, with the caller's location type in the
     * bean's type field.
     */
    public static String LOCATION = "locate";

    public static String IS_GRAY_MODEL = "is_gray_model";

    public static String PRESS_CLICK_ENTER = "press_click_enter";
    public static String PRESS_CLICK_EXIT = "press_click_exit";
    public static String SEARCH_CLICK = "search_click";           //搜索-点击搜索按钮
    public static String SEARCH_CLICK_HOT = "search_click_hot";   //搜索-点击热门搜索词
    public static String SEARCH_DONE = "search_done";            //搜索-搜索完成
    public static String SEARCH_CLICK_RESULTS = "search_click_results"; //搜索结果-点击搜索结果
    public static String SEARCH_MORE_RESULTS = "search_more_results";   //搜索结果-点击更多

    public static String PERSONAL_CLICK = "personal_click";
    public static String EDIT_TAB = "edit_tab";
    public static int MILLISECOND_CHANGE = 1000;

    //埋点中代表 false / true 的整数标记
    public static int isFalse = -100;
    /**
     * PointUtil.onEvent maps a PointBean Integer field equal to -100 to JSON false and -200 to
     * true. Both are negative because positive Integers are sent as numbers and any other value of
     * 0 or below is dropped.
     */
    public static int isTrue = -200;

    public static int DURATION_TIME = 500;


}
