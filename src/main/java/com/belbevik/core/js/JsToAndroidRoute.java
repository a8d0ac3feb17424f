/*
 * Holds the message names exchanged between web pages and the app, split by prefix into s2c_ and
 * c2s_ names; AUTHORIZE_JS_OLD is the one name with no prefix. getActionPath separately maps a
 * share api key to an internal route path.
 */
package com.belbevik.core.js;

public class JsToAndroidRoute {

    //Android Page事件触发的回调（=====JS接受的事件=====）
    public static final String READY_ANDROID = "s2c_ready";
    /**
     * Ready, request and showImageViewer each have an s2c_ name here and a matching c2s_ name
     * below, so only the prefix tells them apart.
     */
    public static final String REQUEST_ANDROID = "s2c_request";
    public static final String SHOWIMAGEVIEWER_ANDROID = "s2c_showImageViewer";

    //JS路由直接访问时
    public static final String SHAKE_TOC_JS = "s2c_onAccelerometerChange";
    public static final String KEYWORD_JS = "s2c_search";

    //JS调用的方法
    //系统-应用
    public static final String NAVIGATOR_CONFIG_JS = "c2s_navigatorConfig";
    public static final String GETLOCATIONINFO_JS = "c2s_getLoactionInfo";
    public static final String GETCURRENTPOSITION_JS = "c2s_getCurrentPosition";
    public static final String OPEN_NAV_JS = "c2s_openThirdNavigation";
    public static final String HIDELOADING_JS = "c2s_hideLoading";
    public static final String SHOWTOAST_JS = "c2s_showToast";
    public static final String SHOWFULLVIDEOPLAYER_JS = "c2s_showFullVideoPlayer";
    public static final String SCAN_CODE_JS = "c2s_scanCode";
    public static final String OPENLINK_JS = "c2s_openLink";
    public static final String ROUTER_JS = "c2s_router";
    public static final String SYSINFO_JS = "c2s_sysinfo";
    public static final String AUTHORIZE_JS = "c2s_authorize";
    public static final String AUTHORIZE_JS_OLD = "authorize";
    public static final String GETUSERINFO_JS = "c2s_getUserInfo";
    public static final String READY_JS = "c2s_ready";
    public static final String DEFINEREADY_JS = "c2s_defineReady";
    public static final String REQUEST_JS = "c2s_request";
    public static final String CHECKPERMISSION_JS = "c2s_checkPermission";
    public static final String EXTENDS_SHARE_JS = "c2s_extandsShareData";
    public static final String SHAKE_JS = "c2s_accelerometer";
    public static final String COMMENT_JS = "c2s_comment";
    public static final String TASK_JS = "c2s_task";
    public static final String C2S_OSPS_STATISTICS_JS = "c2s_ospsStatistics";
    public static final String AUDIOPLAY_JS = "c2s_onPlaying";
    public static final String SHOWIMAGEVIEWER_JS = "c2s_showImageViewer";
    public static final String NEW_AUDIO_PLAY_JS = "c2s_audioPlay";
    public static final String FETCH_JS = "c2s_fetch";
    public static final String SHARE_JS = "c2s_share";
    public static final String C2S_BACK_JS = "c2s_back";
    public static final String C2S_GO_BACK_JS = "c2s_goBack";//与c2s_back的区别在于，c2s_back一定直接退出，c2s_goBack会有绑定事件
    public static final String C2S_AUDIORECORD_JS = "c2s_audioRecord";
    public static final String C2S_CHOOSE_IMAGE = "c2s_chooseImage";
    public static final String C2S_META_INFO = "c2s_metaInfo";
    public static final String C2S_PAGE_TOP = "c2s_pageTop";
    public static final String C2S_LAUNCH_WECHAT_PROGRAM = "c2s_launchWechatProgram";

    public static final String C2S_SEND_CODE = "c2s_sendVerifyCode";
    public static final String C2S_VERIFY = "c2s_verify";

    /**
     * JSEventUtil uses these names. Replies to a registration, and every later event delivery,
     * carry C2S_APP_EVENT_REGISTER as their api, while a trigger's reply echoes the api the page
     * sent.
     */
    public static final String C2S_APP_EVENT_REGISTER = "c2s_registerAppEvent";
    public static final String C2S_APP_EVENT_UNREGISTER = "c2s_unRegisterAppEvent";
    public static final String C2S_APP_EVENT_TRIGGER = "c2s_triggerAppEvent";

    /**
     * Paired names for switching a debug mode on and off.
     */
    public static final String C2S_OPEN_DEBUG_MODE = "c2s_openDebugMode";
    public static final String C2S_CLOSE_DEBUG_MODE = "c2s_closeDebugMode";

    public static final String C2S_APP_SDAUTH = "c2s_sdAuth";


    /**
     * 分享Api对应的内部路由
     */
    public static String getActionPath(String api) {
        // A key not listed below leaves the path empty.
        String path = "";
        // Switching on a String calls api.hashCode(), so a null api throws NullPointerException
        // rather than returning an empty path.
        switch (api) {
            // Keys must match exactly: "team_join" maps to /appaccept/team/join, while "team" maps
            // to a /v1/osps path, and both path styles appear in the list.
            case "volunteer":
                path = "/v1/osps/app/accept/volunteer";
                break;
            case "activity":
                path = "/v1/osps/app/accept/activity";
                break;
            case "team_join":
                path = "/appaccept/team/join";
                break;
            case "team":
                path = "/v1/osps/app/accept/team";
                break;
            case "activity_record":
                path = "/v1/osps/app/accept/activity/record";
                break;
            case "activity_signup":
                path = "/appaccept/activity/signup";
                break;
            case "team_join_team":
                path = "/appaccept/team/joinTeam";
                break;
        }
        // The result is never null.
        return path;
    }
}
