/*
 * Holds the string keys, tag values, display labels and integer codes used across the volunteer
 * component as public static final fields, with no methods or state of its own. The fields fall
 * into groups: bridge and permission names, share parameters, list-type tags, filter labels paired
 * with tag-type keys, and activity status labels. Every field is a compile-time constant, so javac
 * copies its value into each class that reads it, and changing a value means rebuilding those
 * classes as well.
 */
package com.belbevik.component_volunteer.utils;

public class VolunteerConstant {

    /**
     * There are two code/message pairs, one general and one for permissions; 9000 and 9004 are
     * distinct, so an equality check on one code never matches the other.
     */
    public static final int ERROR_CODE = 9000;
    public static final int ERROR_CODE_PERMISSION = 9004;
    public static final String ERROR_MESSAGE = "发生错误";
    public static final String ERROR_MESSAGE_PERMISSION = "暂无权限";
    public static final String XT_JS_BRIDGE = "_xt_js_bridge_";
    public static final String CODE = "code";
    public static final String NAME = "name";
    public static final String MESSAGE = "message";
    public static final String SCOPE = "scope";
    public static final String AUTHORIZE = "authorize";
    public static final String CORE_VERSION = "coreVersion";
    public static final String SET_NAVIGATION_BAR_TITLE = "setNavigationBarTitle";
    public static final String URL = "url";
    public static final String TITLE = "title";
    /**
     * Each SCOPE_* value is its bare name with a "scope." prefix, for example SCOPE_CAMERA
     * "scope.camera" beside CAMERA "camera", so renaming one side of a pair means renaming the
     * other to keep them matching.
     */
    public static final String SCOPE_USERINFO = "scope.userInfo";
    public static final String USERINFO = "userInfo";
    public static final String PERMISSION = "permission";
    public static final String TYPE_CODE = "typeCode";
    public static final String JSON = "json";
    public static final String JSON_PARAMS = "params";
    public static final String ADDPHONECALENDAR = "addPhoneCalendar";
    public static final String CHECKDICTATIONPERMISSION = "checkDictationPermission";
    public static final String ADDPHONECONTACT = "addPhoneContact";
    /**
     * Unlike the keys around it, PHONE is display text ending in a colon, as ADDRESS is further
     * down.
     */
    public static final String PHONE = "联系电话:";
    public static final String SCOPE_ADDPHONECONTACT = "scope.addPhoneContact";
    public static final String SCOPE_ADDPHONECALENDAR = "scope.addPhoneCalendar";
    public static final String WRITEPHOTOSALBUM = "writePhotosAlbum";
    public static final String SCOPE_BLUETOOTH = "scope.bluetooth";
    public static final String SCOPE_CAMERA = "scope.camera";
    public static final String SCOPE_RECORD = "scope.record";
    public static final String SCOPE_USERLOCATION = "scope.userLocation";
    public static final String SCOPE_USERLOCATIONBACKGROUND = "scope.userLocationBackground";
    public static final String SCOPE_WRITEPHOTOSALBUM = "scope.writePhotosAlbum";
    public static final String BLUETOOTH = "bluetooth";
    public static final String CAMERA = "camera";
    public static final String RECORD = "record";
    public static final String USERLOCATION = "userLocation";
    public static final String ADDRESS_ERROR = "定位失败";
    public static final String ADDRESS = "位置:";
    /**
     * ADDRESS_TV keeps a trailing space, so text appended to it is already separated from the
     * label.
     */
    public static final String ADDRESS_TV = "当前定位区域 ";
    /**
     * HTTP_PATH has no "://", unlike FILE_PATH, so a prefix test against it matches both http and
     * https addresses.
     */
    public static final String HTTP_PATH = "http";

    public static final String FILE_PATH = "file://";

    public static final String USERLOCATIONBACKGROUND = "userLocationBackground";
    //设置导航栏背景
    public static final String SET_BACKGROUND_COLOR = "setBackgroundColor";

    public static final int TOP_BANNER_HEIGHT = 180;

    public static final int CLASS_BANNER_HEIGHT = 100;
    public static final String SET_NAVIGATION_BAR_COLOR = "setNavigationBarColor";
    //分享
    public static final String OPENTYPE = "opentype";
    public static final String SHAREPLATFORM = "sharePlatform";
    public static final String SHARETYPE = "shareType";
    public static final String WECHAT = "wechat";
    public static final String QQ = "qq";
    public static final String WECHATTIMELINE = "wechattimeline";
    public static final String WEIBO = "weibo";
    public static final String WECHATAPPLET = "WechatApplet";
    public static final String DOUYIN = "douyin";
    public static final String MSG = "msg";

    // scan
    public static final String SACN_CODE = "1";
    // base

    public static final int DIALOG_HEIGH = 241;
    // volunteer

    public static final String VERSION = "version";
    /**
     * Keys for version checking and volunteer status; LOGIN_STATE is the only int among them and
     * must be compared as a number, not as text.
     */
    public static final String ISNEWVERSION = "isNewVersion";
    public static final String CHECK_VERSION = "checkVersion";
    public static final String VOLUNTEER = "volunteer";
    public static final int LOGIN_STATE = 20;
    public static final String ISVOLUNTEER = "isVolunteer";
    public static final String INTRO = "intro";


    /**
     * The tag strings differ in case, with NEWS_TYPE and CAT_TYPE upper case and the rest
     * lower-case snake case, so any case-sensitive comparison must use them exactly as written.
     */
    public static final String VOLTER_SUB_TYPE = "volter_sub"; //志愿者
    public static final String ORG_SUB_TYPE = "org_sub";//组织
    public static final String NEWS_TYPE = "NEWS"; //新闻
    public static final String CAT_TYPE = "ACT";//活动
    public static final String MINE_TYPE = "mine";
    public static final String MANAGE_TEAM_TYPE = "manage_team";//管理团队
    public static final String JOIN_ACT_TYPE = "join_act";//志愿者活动
    public static final String JOIN_ORG_TYPE = "join_org";//志愿者参与的组织
    public static final String VOLTER_PROJECT_TYPE = "volter_project";//志愿者服务项目
    public static final String ACT_RELEASE_TYPE = "act_release";//活动发布者
    public static final String ACT_SIGN_TYPE = "act_sign";//活动报名者
    public static final String FOR_OLD_TYPE = "for_old";//银龄助老专区
    public static final String FOR_CHILD_TYPE = "for_child";//美好童年服务专区
    public static final String FOR_HEARTCLASS_TYPE = "for_heartclass";//爱心小课堂
    public static final String FOR_CLASS_TYPE = "for_class";//员工兴趣课堂
    public static final String FOR_PUBLICCLASS_TYPE = "for_publicclass";
    public static final String IWILL_TABS_TYPE = "iwill_tabs";


    /**
     * ALL is a display label, not a tag value, so it never equals any of the *_TYPE strings above.
     */
    public static final String ALL = "全部";
    //标签
    public static final String ROOT = "root";
    //组织参数
    public static final String LIST_ADDRESS = "所在地";
    /**
     * Filter fields come as a label plus one or more tag-type keys; LIST_ADDRESS has two keys
     * here, LIST_ADDRESS_CODE_TYPE and LIST_ADDRESS_TYPE, which hold different values.
     */
    public static final String LIST_ADDRESS_CODE_TYPE = "area_code";//所在地标签类型枚举
    public static final String LIST_ADDRESS_TYPE = "orgid";//所在地枚举
    public static final String LIST_CATEGORY_TYPE = "dept_type";//类别标签类型枚举
    //活动参数
    public static final String LIST_CATEGORY = "类别";
    public static final String LIST_SERVICE_CATEGORY = "服务类别";
    public static final String LIST_SERVICE_CATEGORY_TYPE = "service_type";//服务类别标签类型枚举
    public static final String LIST_SERVICE = "服务对象";
    public static final String LIST_SERVICE_TYPE = "service_object";//服务对象类型枚举
    public static final String LIST_STATE = "活动状态";
    public static final String LIST_STATE_TYPE = "attend_state";
    /**
     * The three status labels are distinct strings, so an equality check picks out exactly one
     * state.
     */
    public static final String PREPARE_STATUS = "未开始";
    public static final String ING_STATUS = "进行中";
    public static final String OVER_STATUS = "已结束";

    public static final String ORGANIZE = "组织";
    /**
     * The *_TYPE_ID numbers 1000, 1001 and 1002 are all distinct, each beside a lower-case type
     * string; keep them unique, because two equal int constants cannot both be case labels in one
     * switch.
     */
    public static final int ORGANIZE_TYPE_ID = 1000;
    public static final String ACTIVITY = "活动";
    public static final String POSITION_TYPE = "position";
    public static final int POSITION_TYPE_ID = 1002;
    public static final String ACTIVITY_TYPE = "activity";
    public static final int ACTIVITY_TYPE_ID = 1001;
    public static final String ORGANIZE_TYPE = "organize";
}
