/*
 * Holds shared string values: in-app page routes and remote image addresses for the volunteer
 * module's home, topic, personal-center, organization and activity entries. Route values are
 * relative page paths, and some end in a bare query key such as id=, memberId= or type= so that
 * the caller appends the value by string concatenation. Fields without final are public mutable
 * statics that any code can reassign at runtime, while final ones are compile-time constants
 * copied into callers when those compile. No methods exist; callers read the fields directly.
 */
package com.belbevik.component_volunteer.utils;

/**
 * Several topic routes differ between a plain and a _NEW field only by the type= number, and the
 * same literal can appear under two names, so compare the exact string rather than the name when
 * choosing a route. A route ending in a bare key, for example the organization detail one ending
 * in teamId=, gives an incomplete query unless an id is appended.
 */
public class NetPath {
    /* -------------------------------跳转路径-------------------------------- */

    // 登录页
    public static String LOGIN_URL = "/pages/login/login";
    // 活动详情
    public static String ACT_DETAIL_URL = "/pages/act-pages/activity-detail/group-detail?id=";

    // 活动发布
    public static String ACT_RELEASE_URL = "/pages/act-pages/activity-apply/activity-apply";

    // 活动签到
    public static String ACT_SIGN_URL = "/pages/sign-pages/sign-list";

    // 首页历史足迹
    public static String LOCATION_URL = "/pages/city-pages/choose-city";
// 选择城市
    public static String CITY_URL = "/pages/city-pages/city-index?item=";
    // 首页搜索
    public static String SEARCH_URL = "/pages/search-pages/search-index";
    // 首页服务中心
    public static String VOLUNTER_PROJECT_URL = "/pages/service-pages/service-list";
    // 新首页服务中心
    public static String VOLUNTER_PROJECT_URL_NEW = "/pages/service-pages/service-index";
    // 首页注册年限
    public static String VOLUNTEER_NUMBER_URL = "/pages/map-pages/map-province";
    // 首页注册志愿者
    public static String VOLUNTER_SUB_URL = "/pages/vol-apply/vol-apply";
    // 首页道德课堂
    public static String VOLUNTER_CLASS_URL = "/pages/news-list/virtue-topics";
    // 新首页志愿中队
    public static String VOLUNTER_MANAGE_TEAM_URL_NEW = "/pages/mine/my-manage-team/my-manage-team";
    // 新首页志愿订单
    public static String VOLUNTER_TEAM_ORDER_URL_NEW = "pages/service-pages/i-center";

    // 首页广场
    public static String SERVER_URL = "/pages/tabbar/activity";
    // 首页地图
    public static String MAP_URL = "/pages/tabbar/position";
    // 首页需求
    public static String ORG_URL = "/pages/tabbar/organize";
    // 首页志愿
    public static String IWILL_TABS_URL = "/pages/order-pages/order-list/order-list";
    // 首页我的
    public static String MY_URL = "/pages/tabbar/mine";


    // 五大主题/关爱长者
    public static String FOR_OLD_URL = "/pages/five-topics/five-topics?type=1";
    // 新版五大主题/关爱长者
    public static String FOR_OLD_URL_NEW = "/pages/five-topics/five-topics?type=2";
    // 五大主题/关爱儿童
    public static String FOR_CHILD_URL = "/pages/five-topics/five-topics?type=2";
    // 新版五大主题/关爱儿童
    public static String FOR_CHILD_URL_NEW = "/pages/five-topics/five-topics?type=4";
    // 五大主题/关爱残障
    public static String FOR_CLASS_URL = "/pages/five-topics/five-topics?type=3";
    // 新版五大主题/关爱残障
    public static String FOR_CLASS_URL_NEW = "/pages/five-topics/five-topics?type=8";
    // 五大主题/关爱心灵
    public static String FOR_HEART_URL = "/pages/five-topics/five-topics?type=4";
    // 新版五大主题/关爱心灵
    public static String FOR_HEART_URL_NEW = "/pages/five-topics/five-topics?type=32";
    // 五大主题/关爱公益
    public static String FOR_PUBLIC_URL = "/pages/five-topics/five-topics?type=5";
    // 新版五大主题/关爱公益
    public static String FOR_PUBLIC_URL_NEW = "/pages/five-topics/five-topics?type=16";

    // 隐私协议
    public static String SECRET_AGREEMENT_URL = "/pages/agreement/secret-agreement";
    // 用户协议
    public static String USER_AGREEMENT_URL = "/pages/agreement/user-agreement";

    // 个人主页
    public static final String PERSONNEL_URL = "/pages/mine/personnel-tb/index";
    // 参与活动
    public static final String MY_JOIN_ACTIVE_URL = "/pages/mine/my-join-active/my-join-active";
    // 发起活动
    public static final String MY_LAUNCH_ACTIVE_URL = "/pages/mine/my-launch-active/my-launch-active";
    // 参与机构
    public static final String MY_JOIN_TEAM_URL = "/pages/mine/my-join-team/my-join-team";
    // 管理机构
    public static final String MY_MANAGE_TEAM_URL = "/pages/mine/my-manage-team/my-manage-team";
    // 时长报告
    public static final String TIME_RECORD_URL = "/pages/mine/time-record/time-record";

    // 我的订单
    public static final String MY_ORDER_URL = "/pages/mine/my-order/my-order";

    // 志愿中队订单
    public static final String MY_TEAM_ORDER_URL = "/pages/mine/my-team-order/my-team-order";
    // 设置
    public static final String SET_URL = "/pages/mine/set-up/set-up";
    // 系统设置
    public static final String SET_SYSTEM_URL = "/pages/mine/set-system/set-system";
    // 综合搜索
    public static final String SEARCH_LIST_URL = "/pages/search-pages/search-common?type=";
    // 岗位详情
    public static final String POSITION_DETAIL_URL = "/pages/practice-position/position-detail?id=";
    ////--------机构---------//
    // 机构注册
    public static final String REGISTER_URL = "/pages/vol-apply/agency-apply";
    // 机构编辑
    public static final String EDIT_URL = "/pages/vol-apply/vol-edit?memberId=";
    // 机构转让
    public static final String TRANSFER_URL = "/pages/vol-apply/vol-transfer?memberId=";
    // 机构认领
    public static final String REPLACE_REGISTER_LIST_URL = "/pages/vol-apply/replace-register-list";
    // 绑定手机
    public static final String BIND_PHONE_URL = "/pages/vol-apply/bind-phone?memberId=";
    // 机构详情
    public static final String ORGANIZE_DETAIL_URL = "/pages/team-pages/team-info/team-info?teamId=";

    // 注销账号
    public static final String CANCEL_CONFIRM_URL = "/pages/mine/cancel-account/cancel-account?memberId=";

    /* -----------首页 ------------*/

    // 横幅
    public static final String BANNER_URL = "https://img11.news-cdn.example/29/2022/06/19/0a168d7d277fe66b780b94a40d238d1e.png";
    // 横幅
    public static final String BANNER_CLASS_URL = "https://img11.news-cdn.example/29/2022/12/28/27bec5a9f70fe9275f91e718ff6e68b9.jpg";

    /* -----------活动 ------------*/

    // 我要组织
    public static final String ORG_SUB_IMG = "https://img11.volunteer-cdn.example/sdapp/zuzhizhuce.png";
    // 我要参与活动
    public static final String JOIN_ACT_IMG = "https://img11.volunteer-cdn.example/sdapp/canjiahuodong.png";
    // 我要发布活动
    public static final String ACT_RELEASE_IMG = "https://img11.volunteer-cdn.example/sdapp/huodongfabu.png";
    // 管理志愿团队
    public static final String MANAGE_TEAM_IMG = "https://img11.media-cdn.example/29/2023/07/20/252caa361e1c9185ca0b363f92279ca7.png";
    // 活动签到
    public static final String ACT_SIGN_IMG = "https://img11.volunteer-cdn.example/sdapp/huodongqiandao.png";
    // 加入组织
    public static final String JOIN_ORG_IMG = "https://img11.volunteer-cdn.example/sdapp/jiaruzuzhi.png";
    // 我要参与志愿
    public static final String IWILL_TABS_IMG = "https://img11.volunteer-cdn.example/sdapp/woyaodiandan.png";
    // 注册志愿者
    public static final String VOLTER_SUB_IMG = "https://img11.volunteer-cdn.example/sdapp/zhiyuanzhezhuce.png";
    // 志愿项目
    public static final String VOLTER_PROJECT_IMG = "https://img11.volunteer-cdn.example/sdapp/zhiyuanxiangmu.png";

    /**
     * Points at the team application page; this field and the next two are not final, so a
     * reassignment anywhere changes what every later reader gets.
     */
    public static String ORG_SUB_URL = "/pages/team-pages/team-apply/team-apply";
    /**
     * Holds the same path as ORG_URL, but as a separate field, so changing one does not update the
     * other.
     */
    public static String JOIN_ORG_URL = "/pages/tabbar/organize";
    /**
     * Same path as SERVER_URL, kept as its own mutable field.
     */
    public static String JOIN_ACT_URL = "/pages/tabbar/activity";
    /**
     * Equal to ACT_RELEASE_URL with type=clear appended; being final, its text is inlined into
     * callers at compile time, so changing it also requires recompiling them.
     */
    public static final String ACTIVITY_APPLY_URL = "/pages/act-pages/activity-apply/activity-apply?type=clear";
    /**
     * Identical text to ACT_DETAIL_URL and ends in id=, so callers concatenate the activity id:
     * appending 42 gives a path ending group-detail?id=42.
     */
    public static final String ACTIVITY_DETAIL_URL = "/pages/act-pages/activity-detail/group-detail?id=";

}
