/*
 * Holds only static final String constants, with no methods or state, in two kinds that the values
 * show: route paths that begin with "/" and name a screen, player or provider, and shorter codes
 * without a leading slash that label a kind of content or entry, such as "article", "live" or
 * "govask_view". Many codes sit next to the path they pair with, under names ending in _TYPE and
 * _AROUTER_PATH or _PATH. Some pairs hold the very same string, and some codes repeat under
 * several names, so code that matches on the value cannot tell those names apart. The nested
 * MineOpentype class groups the codes for the personal-center entries. Being static final Strings
 * set from literals, the values are compile-time constants copied into the classes that read them,
 * so changing one means recompiling those classes too.
 */
package com.belbevik.core.common;

public class ArouterPath {
    /**
     * Arouter路由
     */
    public static final String MAIN_NEWS = "/sd/component/main/news";
    /**
     * The entry paths here share the "/sd/component/main/" prefix with PROVIDER_RESOURCE,
     * ATY_MAIN_AROUTER_PATH, ATY_COLUMN_AROUTER_PATH and ATY_CITY_TYPE.
     */
    public static final String MAIN_GOV = "/sd/component/main/gov";
    public static final String MAIN_LIVE = "";//直播入口

    public static final String MAIN_TV = "/sd/component/main/tv";//电视频道入口
    /**
     * 语音播放器
     */
    public static final String PLAY_AUDIO = "/play/audio";
    /**
     * 消息+新闻+党政+我的资源类提供者
     */
    public static final String PROVIDER_RESOURCE = "/sd/component/main/resource";

    /**
     * The value is ATY_COLUMN_TYPE ("articlecate") followed by "_video", so a startsWith check on
     * "articlecate" also matches this code, while String.equals keeps the two apart.
     */
    public static final String ARTICLECATE_VIDEO = "articlecate_video";
    /**
     * Holds "video", the same string as ATY_SHORTVIDEO_TYPE1, so a comparison against either name
     * gives the same result.
     */
    public static final String CATE_VIDEO = "video";
    /**
     * MineFragment
     */
    public static final String MAIN_MINE = "/my/mine";
    public static final String MY_INFO = "/my/info";

    /**
     * Starts with the value of ATY_JOURNA_TYPE ("govask_reporter"), so only an exact comparison
     * tells the detail code from the list code.
     */
    public static final String ATY_REPORTER_TYPE = "govask_reporter_detail";

    public static final String MY_SCORE = "/my/score";

    public static final String MY_MESSAGE = "/my/message";
    // 众民声经纪人
    public static final String MY_ASK_GOV = "/my/askgov";
    public static final String MY_SUBSCRIBE = "/my/subscribe";
    public static final String MY_LIVE = "/my/live";
    public static final String MY_BROWSE = "/my/browse";
    public static final String MY_COLLECT = "/my/collect";
    /**
     * The feedback path differs from FEEDBACK_TYPE ("Suggest"), FEEDBACK_MY_TYPE ("my/suggest")
     * and MineOpentype.CENTER_FEEDBACK ("feedback"); the four strings are not equal to each other.
     */
    public static final String FEEDBACK = "/my/feedback";

    /**
     * Contains a slash but no leading "/", so it is a code that looks like a path and is not equal
     * to any of the "/my/..." route paths above.
     */
    public static final String MY_WEB_TYPE = "my/web";

    /**
     * These three codes equal MineOpentype.CENTER_MY_SCORES, CENTER_MYCOUPON (both "my_coupon")
     * and so on, so both sets of names compare equal to the same incoming value.
     */
    public static final String MY_SCORE_TYPE = "my_scores";
    public static final String MY_WALLET_TYPE = "my_wallet";
    public static final String MY_COUPON_TYPE = "my_coupon";
    //扫码
    public static final String QRCODE_SCAN_TYPE = "qrcode";
    public static final String QRCODE_SCAN = "/qrcode/scan";
    public static final String QRCODE_MY_SCAN_SCAN = "my/scan";
    // 扫码测试
    public static final String QRCODE_SCAN_CODE_TYPE = "scan_code";

    public static final String MY_COMMON_ATY = "/my/commonAty";

    public static final String MY_COMMENT = "/my/comment";

    /**
     * "sign" is also the value of MineOpentype.CENTER_SIGN.
     */
    public static final String MY_SIGN_TYPE = "sign";

    /**
     * Like MY_WEB_TYPE, these slash-containing codes lack a leading "/"; FEEDBACK_TYPE is
     * capitalised, and String.equals is case-sensitive, so "suggest" would not match it.
     */
    public static final String MY_INTEG_TYPE = "my/integral";
    public static final String FEEDBACK_MY_TYPE = "my/suggest";
    public static final String FEEDBACK_TYPE = "Suggest";
    /**
     * "task" is also the value of MineOpentype.CENTER_TASK.
     */
    public static final String MY_TASK_TYPE = "task";
    //我的摇钱树红包
    public static final String MY_RED_PACKET = "/my/redpacket";
    /**
     * Differs from MY_RED_PACKET only by the missing leading "/": "my/redpacket" versus
     * "/my/redpacket" are unequal strings.
     */
    public static final String MY_RED_PACKET_TYPE = "my/redpacket";
    public static final String USERS_WEB = "/users/web";

    public static final String MY_CARD = "/my/card";

    public static final String MY_WRITE_RECORD = "/my/writeorder";
    public static final String MY_ORDER = "/my/order";

    public static final String QRCODE_TICKET_VERIFY = "/ticket/qrcode_verify";

    /**
     * 注销账户
     */
    public static final String FOREVER_LOGOUT = "account_delete";
    /**
     * Pairs the "account_delete" code above with its route path; the other login entries below
     * follow the same code-then-path layout.
     */
    public static final String FOREVER_LOGOUT_PATH = "/login/logout";

    /**
     * 密码登录new
     */
    public static final String SET_PASSWD_NEW_PATH = "/login/set_passwd_new";

    /**
     * 设置密码登录login
     */
    public static final String SET_PASSWD = "/login/setpasswd";
    /**
     * 密码登录code
     */
    public static final String ORIGIN_PASSWD_LOGIN = "origin_passwd";
    /**
     * The code and the path share the text "origin_passwd", and the path adds only the "/login/"
     * prefix; CHANGE_PASSWD and INPUT_CODE below follow the same pattern.
     */
    public static final String ORIGIN_PASSWD_LOGIN_PATH = "/login/origin_passwd";
    /**
     * 修改密码code
     */
    public static final String CHANGE_PASSWD = "change_passwd";
    public static final String CHANGE_PASSWD_PATH = "/login/change_passwd";
    /**
     * 找回密码code
     */
    public static final String PASSWORD_CHANGE = "password_change";
    /**
     * 输入验证code
     */
    public static final String INPUT_CODE = "input_code";
    /**
     * PASSWORD_CHANGE above has no path constant beside it, unlike the other login codes.
     */
    public static final String INPUT_CODE_PATH = "/login/input_code";

    /**
     * 一级个人中心
     */
    public static class MineOpentype {
        /**
         * Every value in this group is a plain code without a slash; "setting", "red_packet",
         * "my_coupon", "sign", "task" and "my_scores" also appear as top-level constants, so both
         * names compare equal to the same string.
         */
        public static final String CENTER_SETTING = "setting";
        public static final String CENTER_FEEDBACK = "feedback";
        public static final String CENTER_INVITECODE = "invite_code";
        /**
         * Equal to the top-level RED_PACKET_TYPE.
         */
        public static final String CENTER_REDPACKET = "red_packet";
        public static final String CENTER_INVITEMEMBER = "invite_member";
        public static final String CENTER_COUPONSCAN = "coupon_scan";
        public static final String CENTER_MYCOUPON = "my_coupon";
        public static final String CENTER_SIGN = "sign";
        public static final String CENTER_TASK = "task";
        public static final String CENTER_MY_SCORES = "my_scores";
        public static final String CENTER_COLLECTION = "collection";
        public static final String CENTER_HISTORY = "history";
        public static final String CENTER_MESSAGE = "message";
        public static final String CENTER_TICKETORDER = "ticket_order";

        public static final String CENTER_COUPON_RECORD = "coupon_record";
        public static final String CENTER_MALL = "mall";
        //我的评论
        public static final String CENTER_COMMENT = "my_comment";

        //我的众民声经纪人
        public static final String CENTER_MY_GOVASK = "my_govask";
        public static final String CENTER_FANS = "fans";
        //事件
        public static final String CENTER_MY_CLUE = "my_clue";
        //抓拍
        public static final String CENTER_MY_SNAPSHOT = "my_snapshot";
    }
    /**
     * Arouter打开Activity路径
     */
    public static final String ATY_MAIN_TYPE = "/sd/component/main/MainAty";
    /**
     * Same string as ATY_MAIN_TYPE just above, so for the main screen the code and the route path
     * are interchangeable.
     */
    public static final String ATY_MAIN_AROUTER_PATH = "/sd/component/main/MainAty";

    /**
     * "web" is the start of ATY_NEW_URL_TYPE ("web_3.0") and ATY_NEWS_AD_TYPE ("webapp"); only
     * exact matching separates them.
     */
    public static final String ATY_WEB_TYPE = "web";

    /**
     * "url" is also the value of API_URL.
     */
    public static final String ATY_URL_TYPE = "url";
    public static final String ATY_URL_AROUTER_PATH = "/volunteer/WebFrgAty";
    public static final String ATY_VOLUN_URL_TYPE = "wmsj_web";

    public static final String ATY_FAMILY_TYPE = "family";
    public static final String ATY_FAMILY_AROUTER_PATH = "/volunteer/family";

    public static final String TELEPHONE = "linking";

    public static final String LAUNCH_MINI_PROGRAM = "launchminiprogram";

    /**
     * "live" is also held by API_LIVE and ATY_TAB_LIVE_TYPE, so these three names cannot be told
     * apart by value.
     */
    public static final String ATY_LIVE_OPENTYPE = "live";

    public static final String ATY_MY_SUBSCIBE_TYPE = "ga_myfollows";
    public static final String ATY_MY_SUBSCIBE_AROUTER_PATH = "/subscibe/MySubscibeAty";

    public static final String ATY_COLUMN_TYPE = "articlecate";
    public static final String ATY_COLUMN_AROUTER_PATH = "/sd/component/main/ColumnAty";

    /**
     * Differs from ATY_COLUMN_TYPE only by the trailing "s": "articlecate" versus "articlecates".
     */
    public static final String ATY_COLUMN_MORE_TYPE = "articlecates";

    /**
     * Despite the _TYPE name the value is a route path starting with "/".
     */
    public static final String ATY_CITY_TYPE = "/sd/component/main/CityAty";

    public static final String ATY_DETAIL_TYPE = "detail";

    public static final String ATY_SUBSCIBE_CATE_TYPE = "ga_cate";
    public static final String ATY_SUBSCIBE_INDEX_TYPE = "ga_index";
    public static final String ATY_SUBSCIBE_TYPE = "ospsdetail";
    /**
     * The ga_cate, ga_index and ospsdetail codes above sit beside this one subscription-detail
     * path.
     */
    public static final String ATY_SUBSCIBE_AROUTER_PATH = "/subscibe/SubsDetailAty";

    /**
     * "article" equals API_ARTICLE and is a prefix of article_list, article_tabs, article_video,
     * article_sub and article_on_demand.
     */
    public static final String ATY_ARTICLE_TYPE = "article";
    public static final String ATY_ARTICLE_CATE = "/article/cate";

    public static final String ATY_ARTICLE_LIST_TYPE = "article_list";

    public static final String ATY_ARTICLE_TABS_TYPE = "article_tabs";

    public static final String ATY_VIDEO_PRE_TYPE = "videopre";

    public static final String ATY_VIDEO_PRE_PATH = "/videopre/LiveAty";

    public static final String ATY_ZW_TYPE = "zw";
    public static final String ATY_SERVICE = "service";
    public static final String ATY_NEW_URL_TYPE = "web_3.0";

    public static final String ATY_AD_TYPE = "ad";

    /**
     * The three live codes grow by suffix: "live_detail", "live_vertical_detail",
     * "live_vertical_list_detail".
     */
    public static final String ATY_LIVE_TYPE = "live_detail";

    public static final String ATY_VERTICLA_LIVE_TYPE = "live_vertical_detail";
    public static final String AROUTER_LIVE_VERTICLA_LIST_ATY_PATH = "/live/aty/vertical";

    public static final String ATY_LIVE_VERTICLA_LIST_TYPE = "live_vertical_list_detail";

    public static final String ATY_LIVE_GROUP_TYPE = "live_collection";

    public static final String ATY_MEDIA_TYPE = "media";
    /**
     * "media" is a prefix of "media_matrix", so only the longer code pairs with
     * ATY_MEDIA_RANK_PATH.
     */
    public static final String ATY_MEDIA_RANK_TYPE = "media_matrix";
    public static final String ATY_MEDIA_RANK_PATH = "/politics/MediaRankAty";

    public static final String ATY_NEWS_TYPE = "news";
    public static final String ATY_NEWS_AROUTER_PATH = "/news/NewsAty";

    public static final String ATY_AUDIO_TYPE = "audiovisual";

    public static final String ATY_SHORTVIDEO_TYPE = "article_video";
    /**
     * Two codes, "article_video" and "video", stand beside the single short-video path.
     */
    public static final String ATY_SHORTVIDEO_TYPE1 = "video";
    public static final String ATY_SHORTVIDEO_AROUTER_PATH = "/shortvideo/ShortVideoAty";

    public static final String ATY_BIG_DATA_TYPE = "shandong";

    /**
     * These codes and PAIKE_TYPE further down all begin with "snapshot", so a prefix check on
     * "snapshot" matches each of them.
     */
    public static final String ATY_PAIKE_TYPE = "snapshot_out_index";

    public static final String ATY_PAIKE_TYPE_TWO = "snapshot_detailv2";
    public static final String ATY_PAIKE_TYPE_THREE = "snapshot_cate_list";

    public static final String CORE_ARTICLE_TABS = "/core/article/tabs";

    public static final String TOP_ARTICLE_COMPONENT = "component_pendant";

    public static final String LOGIN_TYPE = "login";
    /**
     * Login code and path share the word "login", and the path adds the "/login/" prefix.
     */
    public static final String LOGIN_AROUTER_PATH = "/login/login";

    public static final String ATY_SEARCH_TYPE = "search";
    public static final String ATY_SEARCH_AROUTER_PATH = "/search/SearchAty";
    public static final String ATY_SEARCH_POLITICS_PATH = "/politics/PoliticsSearchAty";
    /**
     * "search_result" starts with ATY_SEARCH_TYPE ("search"); exact matching keeps the two screens
     * apart.
     */
    public static final String ATY_SEARCH_RESULT_TYPE = "search_result";
    public static final String ATY_SEARCH_RESULT_AROUTER_PATH = "/search/SearchResultAty";

    public static final String LOGIN_PROVIDER = "/login/provider";
    public static final String JPUSH_PROVIDER = "/main/jpush";

    public static final String RED_PACKET_TYPE = "red_packet";
    /**
     * "tv" is also API_TV; "tv_2.0" and the "_2.0" codes below are separate strings.
     */
    public static final String ATY_TV_TYPE = "tv";
    public static final String TYPE_LIVE_CATE = "live_cate";
    public static final String INVITE_FRIEND_TYPE = "invite";
    public static final String INVITE_FRIEND = "/my/friend";

    public static final String TV_RADIO_CATE_ARTICLE = "radio_cate_article";
    public static final String TV_RADIO_DETAIL = "/tv_radio/detail";
    public static final String TV_RADIO_DETAIL_NEW_PATH= "/tv_radio/detailnew";

    public static final String ATY_RADIO_LIVE_TYPE = "radiolive";

    public static final String TV_TV_DETAIL_ARTICLE = "tv_detail_article";
    public static final String TV_RADIO_DETAIL_TYPE = "radio_cate";
    public static final String TV_TV_DETAIL_TYPE = "tv_detail";

    /**
     * Each "_2.0" code is the older code plus "_2.0", for example "tv_detail" becomes
     * "tv_detail_2.0", so the two versions never compare equal.
     */
    public static final String TV_RADIO_DETAIL_ID_NEW_TYPE = "radio_detail_article_2.0";
    public static final String TV_RADIO_DETAIL_NEW_TYPE = "radio_detail_2.0";
    public static final String TV_TV_DETAIL_ID_NEW_TYPE = "tv_detail_article_2.0";
    public static final String TV_TV_DETAIL_NEW_TYPE = "tv_detail_2.0";

    /**
     * 直播订阅页面
     */
    public static final String API_LIVE_SUB = "live_sub";

    public static final String ATY_JOURNA_AROUTER_PATH = "/politics/JournaAty";
    public static final String ATY_THINKTANK_INDEX_TYPE = "thinktank_index";
    //领导留言板
    public static final String ATY_JOURNA_TYPE = "govask_reporter";
    public static final String ATY_POLITICS_REPLY_TYPE2 = "osps_list";
    //智库专家列表
    public static final String ATY_THINKTANK_TYPE = "thinktank_list";
    public static final String ATY_THINKTANK_AROUTER_PATH = "/common/ThinkTankListSearchActivity";
    //政府页面政策解读
    public static final String ATY_POLITICS_REPLY_TYPE = "govask_reply";
    /**
     * Pairs with the "govask_reply" code just above.
     */
    public static final String ATY_POLITICS_REPLY_AROUTER_PATH = "/askpoliticsreply/PoliticsReplyAty";

    /**
     * "govAsk" has a capital A, so it does not equal and is not a lowercase prefix of the
     * "govask_..." codes around it.
     */
    public static final String ATY_POLITICS_TYPE = "govAsk";
    public static final String ATY_POLITICS_AROUTER_PATH = "/politics/PoliticsAty";

    public static final String ATY_POLITICS_MY_TYPE = "govask_my";
    public static final String ATY_POLITICS_DETAIL_TYPE = "govask_view";
    public static final String ATY_POLITICS_DETAIL_AROUTER_PATH = "/askpolitics/PoliticsDetailAty";

    public static final String ATY_POLITICS_NETDETAIL_TYPE = "govask_detail";
    public static final String ATY_POLITICS_NETDETAIL_AROUTER_PATH = "/askpoliticsnet/PoliticsNetDetailAty";

    public static final String ATY_POLITICS_IWILL_TYPE = "govask_simple_form";
    public static final String ATY_POLITICS_IWILL_AROUTER_PATH = "/askpoliticsiwill/PoliticsIWillAty";

    public static final String ATY_POLITICS_DEPART_IWILL_TYPE = "govask_form";
    public static final String ATY_POLITICS_DEPART_TYPE = "department";
    public static final String ATY_POLITICS_DEPART_AROUTER_PATH = "/askpoliticsdepart/PoliticsDepartmentAty";

    public static final String ATY_POLITICS_APPLY_TYPE = "apply";
    public static final String ATY_POLITICS_APPLY_AROUTER_PATH = "/askpoliticsapply/PoliticsApplyAty";

    public static final String ATY_POLITICS_LOCATION_TYPE = "/askpoliticslocation/PoliticsLocationAty";
    /**
     * Same string as ATY_POLITICS_LOCATION_TYPE; ATY_POLITICS_CITY_TYPE and its path below are
     * equal in the same way.
     */
    public static final String ATY_POLITICS_LOCATION_AROUTER_PATH = "/askpoliticslocation/PoliticsLocationAty";

    public static final String ATY_POLITICS_CITY_TYPE = "/askpoliticscity/PoliticsCitsAty";
    public static final String ATY_POLITICS_CITY_AROUTER_PATH = "/askpoliticscity/PoliticsCitsAty";

    public static final String ATY_POLITICS_RANK_TYPE = "govask_rank";
    public static final String ATY_POLITICS_RANK_AROUTER_PATH = "/askpoliticsrank/PoliticsRankAty";

    public static final String ATY_POLITICS_ZHIKU_TYPE = "thinktank_politics";
    public static final String ATY_POLITICS_ZHIKU_AROUTER_PATH = "/politics/PoliticsZhikAty";

    public static final String ATY_POLITICS_ZHIKUDETAIL_TYPE = "zhiku_detail";
    public static final String ATY_POLITICS_ZHIKUDETAIL_AROUTER_PATH = "/politics/PoliticsZhikDetailAty";

    public static final String ATY_JOURNAPERSON_TYPE = "reporter_list";
    public static final String ATY_JOURNAPERSON_AROUTER_PATH = "/askJourna/JournaPersonsActivity";


    /**
     * The code "EducationAty" is the last segment of its path.
     */
    public static final String ATY_EDUCATION_TYPE = "EducationAty";
    public static final String ATY_EDUCATION_AROUTER_PATH = "/common/EducationAty";

    /**
     * Named as a path but holds "tv_radio_index" with no leading "/", like
     * ATY_OSPS_INDEX_AROUTER_PATH ("osps_index") and ATY_LIVE_INDEX_AROUTER_PATH ("live_index").
     */
    public static final String ATY_TV_AROUTER_PATH = "tv_radio_index";

    public static final String ATY_BLACK_LIST_TYPE = "blacklist";
    public static final String ATY_BLACK_LIST_PATH = "/my/blacklist";

    public static final String ATY_OSPS = "osps";
    public static final String ATY_OSPS_INDEX_AROUTER_PATH = "osps_index";

    public static final String ATY_ADD_SUBSCIBE_TYPE = "ga_accounts";
    public static final String ATY_ADD_SUBSCIBE_AROUTER_PATH = "/subscibe/AddSubscibeAty";

    public static final String ATY_DISCUSS_TYPE = "/common/DiscussAty";
    /**
     * Same string as ATY_DISCUSS_TYPE above.
     */
    public static final String ATY_DISCUSS_AROUTER_PATH = "/common/DiscussAty";

    public static final String ATY_TV_RADIO_AROUTER_PATH = "/common/tvradio";
    public static final String ATY_HOME_VIDEO_AROUTER_PATH = "/live/HomeVideoListAty";
    public static final String ATY_HOME_VIDEO_TYPE = "video_slider";
    public static final String ATY_HOME_VIDEO_LIST_AROUTER_PATH = "/live/home/video/LiveAty";
    /**
     * Holds "video_slider", the same value as ATY_HOME_VIDEO_TYPE, although the two sit beside
     * different paths, so the value alone cannot choose between them.
     */
    public static final String ATY_HOME_VIDEO_LIST_TYPE = "video_slider";
    public static final String ATY_LIVE_AROUTER_PATH = "/live/LiveAty";
    public static final String ATY_LIVE_INDEX_AROUTER_PATH = "live_index";
    public static final String ATY_NEWS_AD_AROUTER_PATH = "/news/WebAty";
    /**
     * "webapp" pairs with ATY_NEWS_AD_AROUTER_PATH above.
     */
    public static final String ATY_NEWS_AD_TYPE = "webapp";
    public static final String ATY_VERTICAL_LIVE_AROUTER_PATH = "/live/verticle/LiveAty";
    public static final String ATY_NEWS_PIC_DETAIL_PATH = "/news/NewsPicturesDetailAty";
    public static final String ATY_NEWS_PIC_DETAIL_TYPE = "photo_detail";
    /**
     * "live_vertical" is a prefix of ATY_VERTICLA_LIVE_TYPE ("live_vertical_detail").
     */
    public static final String API_VERTICAL_LIVE_SUB = "live_vertical";
    public static final String API_LIVE = "live";

    public static final String API_ARTICLE = "article";

    public static final String API_ARTICLE_SUB = "article_sub";
    public static final String API_DEMAND = "on_demand";

    /**
     * "article_on_demand" joins API_ARTICLE and API_DEMAND with "_".
     */
    public static final String API_DEMAND_ARTICLE = "article_on_demand";

    public static final String API_COMMENT = "comment";

    public static final String API_TV = "tv";
    public static final String API_TV_NEW = "tv_2.0";

    public static final String API_RADIO = "radio";
    /**
     * "radio" equals ATY_RADIO_TYPE; "radio_2.0" is a separate string.
     */
    public static final String API_RADIO_NEW = "radio_2.0";
    public static final String API_GOVASK_SUB = "govask_sub";
    public static final String API_GOVASK_SUB_NEW = "govask_sub_new";

    public static final String API_HTML = "html";
    public static final String API_SOURCE = "source";

    public static final String API_TITLE_TYPE = "title";
    public static final String API_URL = "url";

    public static final String API_DESC = "desc";
    public static final String API_SETTING_PATH = "/my/setting";
    /**
     * "setting" is also the value of MineOpentype.CENTER_SETTING, and API_SETTING_PATH is its
     * route path.
     */
    public static final String API_SETTING_TYPE = "setting";

    public static final String API_CHOOSE = "choose";

    public static final String ATY_TV_LIVE_TYPE = "tvlive";

    public static final String ATY_RANK_SUBSCIBE_AROUTER_PATH = "/subscibe/RankSubscibeAty";
    public static final String ATY_RANK_SUBSCIBE_TYPE = "subs_rank";
    public static final String ATY_EXPOSE_LIST_AROUTER_PATH = "/otherstopic/EXpostListAty";
    /**
     * The "konck" codes below share that spelling: konck_out_index, konck_detail, konck_my,
     * konck_cate_list and konck_cate_select.
     */
    public static final String ATY_EXPOSE_LIST_TYPE = "konck_out_index";
    public static final String ATY_EXPOSE_DETAIL_AROUTER_PATH = "/otherstopic/ExposeDetailAty";
    public static final String ATY_EXPOSE_DETAIL_TYPE = "konck_detail";

    public static final String ATY_EXPOSE_IWILL_AROUTER_PATH = "/otherstopic/ExposeIWillAty";
    public static final String ATY_EXPOSE_IWILL_TYPE = "add_new_konck";

    public static final String ATY_EXPOSE_MY_AROUTER_PATH = "/otherstopic/ExposeMyAty";
    public static final String ATY_EXPOSE_MY_TYPE = "konck_my";

    public static final String ATY_EXPOSE_THEME_AROUTER_PATH = "/otherstopic/TopicListAty";
    public static final String ATY_EXPOSE_THEME_TYPE = "konck_cate_list";
    /**
     * A second code beside ATY_EXPOSE_THEME_TYPE for the same theme-list path.
     */
    public static final String ATY_EXPOSE_THEME_TYPE2 = "konck_cate_select";
    public static final String ATY_EXPOSE_THEME_DETAIL_AROUTER_PATH = "/topic/TopicThemeDetailAty";
    public static final String ATY_EXPOSE_THEME_DETAIL_TYPE = "expose_themedetail";

    public static final String ATY_PAIKE_AROUTER_PATH = "/others/PaiKeAty";
    public static final String ATY_PAIKE_IWILL_AROUTER_PATH = "/othersiwill/PaiKeIWillAty";
    public static final String ATY_PAIKE_LIVE_AROUTER_PATH = "/otherslive/PaikeLiveAty";
    public static final String ATY_PAIKE_DETAIL_AROUTER_PATH = "/othersdetail/PaikeDetailAty";
    public static final String ATY_LOCATION_AROUTER_PATH = "/otherslocation/PaikeLocationAty";
    /**
     * Same string as ATY_LOCATION_AROUTER_PATH.
     */
    public static final String ATY_LOCATION_TYPE = "/otherslocation/PaikeLocationAty";
    public static final String ATY_LIVE_RELEASE_AROUTER_PATH = "/live/LiveReleaseAty";
    /**
     * "/live/LiveRelease" is not equal to ATY_LIVE_RELEASE_AROUTER_PATH ("/live/LiveReleaseAty"),
     * which ends in "Aty".
     */
    public static final String ATY_LIVE_RELEASE_TYPE = "/live/LiveRelease";
    public static final String ATY_LIVE_GROUP_AROUTER_PATH = "/live/LiveGroupAty";

    /**
     * The code "PaikeThemeAty" is the last segment of ATY_PAIKE_THEME_AROUTER_PATH.
     */
    public static final String ATY_PAIKE_THEME_TYPE = "PaikeThemeAty";
    public static final String ATY_PAIKE_THEME_AROUTER_PATH = "/otherstheme/PaikeThemeAty";

    public static final String ATY_SPECIAL = "/main/special";

    //全屏图集组件
    public static final String ATY_GALLERY_TYPE = "full_image";
    public static final String ATY_GALLERY_AROUTER_PATH = "/common/gallery";
    public static final String ATY_SUB_TYPE = "subscribe";

    public static final String PAIKE_TYPE = "snapshot";
    public static final String ATY_PAIKE_IWILL_TYPE = "snapshot_submit";
    public static final String ATY_PAIKE_LIVE_TYPE = "snapshot_detail";

    /**
     * "snapshot_detail1" is ATY_PAIKE_LIVE_TYPE ("snapshot_detail") plus "1", and
     * ATY_PAIKE_TYPE_TWO adds "v2" instead, so all three need exact matching.
     */
    public static final String ATY_PAIKE_DETAIL_TYPE = "snapshot_detail1";


    public static final String ATY_COUPON_QRCODE_PATH = "/my/coupon_qrcode";

    /**
     * Equal to API_RADIO.
     */
    public static final String ATY_RADIO_TYPE = "radio";

    /**
     * Third constant holding "live", with API_LIVE and ATY_LIVE_OPENTYPE.
     */
    public static final String ATY_TAB_LIVE_TYPE = "live";

    /**
     * Pairs with ATY_COUPON_QRCODE_PATH, whose last segment is this code.
     */
    public static final String ATY_COUPON_QRCODE_TYPE = "coupon_qrcode";

}
