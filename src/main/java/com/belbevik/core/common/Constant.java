/*
 * Collects key names, codes and fixed values as static fields so other classes share one spelling
 * of each. Every final field here is a compile-time constant that callers inline, so reading one
 * does not initialize the class. WAV_URL is the exception: it is computed in the static
 * initializer on first use, which needs BaseApp to already hold an application context.
 */
package com.belbevik.core.common;

import com.belbevik.core.base.BaseApp;

public class Constant {
    public static final String MEMBERID = "memberId";
    public static final String THUMB_SIZE = "thumbSize";
    public static final String DATA = "data";
    public static final String TITLE = "title";
    public static final String CODE = "code";

    //id
    public static final String TV_AUTO_CODE = "tv_auto";
    public static final String RADIO_AUTO_CODE = "radio_auto";
    public static final String VOLUNTEER_ID = "271";
    public static final String WHITELIST_CODE = "whiteList";
    public static final String SD_ID = "21";
    public static final String KSD_SCHEME = "sdxw";

    public static final int AD_JUMP = 222;

    public static final int SCREEN_DEFAULT_HEIGHT = 360;//屏幕默认高度，根据需求进行修改
    public static final String BASE_CONFIG_INFO = "base_config_info";

    public static final String USER_INFO = "user_info";

    public static final String VOLUNTEERNUMBER_INFO = "VolunteerNumber";//志愿者号
    /**
     * Equal to USER_INFO's value, so the two names cannot be told apart wherever they are used as
     * keys.
     */
    public static final String USER_CHILDREN_INFO = "user_info";


    /**
     * The value's spelling differs from the field name's, so code matching this key must use the
     * characters exactly as written here.
     */
    public static final String LOCATION = "loaction";
    public static final String USER_AGREEMENT = "user_agreement";
    public static final String NEWSCLUB_INTERACTION = "newsclub_interaction";


    /**
     * This field is not final, so it can be reassigned at runtime. It is built once from the app's
     * external files directory under a msc subfolder with iat.wav appended, giving a path such as
     * <files dir>/msc/iat.wav.
     */
    public static String WAV_URL = BaseApp.getAppContext().getExternalFilesDir("msc").getAbsolutePath() + "/iat.wav";

    public static final String TV_RADIO = "tv_radio";
    public static final String HOME_URL = "home_url";

    public static final String NEWSCLUB_TITLE = "newsclub_title";

    public static final String PARAM = "param";

    public static final String MY_MENU_CONFIG = "my_menu_config";
    public static final String USER_AUTHORIZE = "userAuthorize";

    public static final String FONT_SIZE = "fontSize";
    public static final String WEB_DEBUG = "web_debug";
    /**
     * This is a full page address, not a key, and carries a query flag and a trailing hash route.
     */
    public static final String CHANGE_PHONE_URL = "https://app.portal.example/service2/modify-phone/index.html?__SHARE_DISABLE__=1#/";
    public static final String SPEECH_ID = "=YOUR_SPEECH_APP_ID";
    /**
     * VERSION_DEF and CORE_VERSION are version values themselves, while the neighbouring *_VERSION
     * fields are only key names.
     */
    public static final String VERSION_DEF = "0.0.0";
    public static final String APP_VERSION = "app_version";
    public static final String ONLINE_APP_VERSION = "online_app_version";
    public static final String ZIP_VERSION = "zip_version";
    public static final String CHECK_VERSION_TIME = "check_version_time";

    public static final String COVER_INSTALL = "cover_install";
    public static final String FORCE_TO_UPDATE = "force_to_update";

    public static final String FLOAT_WINDOW = "float_window";

    public static final String CONFIG = "config";

    public static final String ISVOLUNTEER = "isVolunteer";
    public static final String LOCATION_INFO = "location_info";

    public static final String LOCATION_ERROR = "location_ERROR";

    public static final String ISTEAMCREATOR = "isTeamCreator";
    public static final String VERIFIED_STATE = "verified";

    //栏目配置首页 底部导航
    public static final String BOTTOM_NAV = "bottom_nav";
    public static final String DEFAULT_TAB_INDEX = "DefaultTabIndex";

    //直播海报分享封面
    public static final String LIVE_POSTER_SIZE = "live_posterSize";

    public static final String DENY_LOCATION_PERMISSION = "deny_location_permission";
    public static final String DENY_READ_PHONE_PERMISSION = "deny_read_phone_permission";
    public static final String DENY_STORAGE_PERMISSION = "deny_storage_permission";
    //是否开启灰色模式
    public static final String ISGRAYMODE = "isGrayMode";
    public static final String VARHEIGHT = "varHeight";
    public static final String CORE_VERSION = "3.1.1";
}
