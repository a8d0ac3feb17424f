/*
 * Shared string constants: keys read from external component input, extras keys, and user-facing
 * prompt and error texts. Several keys differ from each other only by letter case. Examples are ID
 * and ID_B, MOLD and MOLD_SMALL, and GOVASK and GOVASK_A. Because key lookups are case-sensitive,
 * each of these is a distinct key, and each must match the producer's spelling exactly.
 */
package com.belbevik.componentpolitics.askpolitics.utils;

public class StringType {

    //组件POP 外部输入字段key
    public final static String CATEID = "cateId";//栏目id
    /**
     * Unlike most other keys, the value starts with a capital letter ("JourId"), and it must be
     * matched as written.
     */
    public final static String JOURID = "JourId";//活动id
    public final static String ZHIKU = "ZHIKU";
    public final static String MOLD = "MOLD";
    public final static String DEPARTMENT = "department";
    public final static String APP = "app";//引用组件id
    public final static String GOVASK = "govask";
    /**
     * This is a separate key from MOLD, which holds the upper-case "MOLD".
     */
    public final static String MOLD_SMALL = "mold";
    public final static String HEIGHT = "height";
    public final static String WIDTH = "width";
    public final static String GOVASK_FORM = "govask_form";
    public final static String LOCATION = "LOCATION";
    public final static String NAME = "NAME";
    public final static String LAT = "LAT";
    public final static String LNG = "LNG";
    public final static String FROM = "from";
    public final static String DURATION = "duration";
    public final static String COME = "Come";
    public final static String CIRCLEID = "circleId";
    /**
     * Lower-case "id", which is a different key from ID_B ("ID").
     */
    public final static String ID = "id";
    public final static String THEMEID = "themeId";
    public final static String DEPARTMENTID = "departmentId";

    //问政板块功能性字段
    public final static String MESSAGE_NULL = "暂无相关内容";
    public final static String ADDRESS = "ADDRESS";
    /**
     * Upper-case "ID", which is a different key from ID ("id").
     */
    public final static String ID_B = "ID";
    public final static String SAFEID = "safeID";
    public final static String LEIXING = "类型";
    public final static String GOVASKNAME= "问政";
    public final static String GOVASKCITY= "地市问政";
    /**
     * GOVASKNEW, GOVASKHISTORY and GOVASK_A use camel case, so GOVASK_A ("govAsk") does not equal
     * GOVASK ("govask").
     */
    public final static String GOVASKNEW = "govAskNew";
    public final static String GOVASKHISTORY = "govAskHistory";
    public final static String GOVASK_A = "govAsk";

    public final static String URL_APPLY = "http://vote.app.example/html/phonenewsignup155.html";
    public final static String QUESTID = "QUESTID";
    public final static String QUESTTITLE = "QUESTTITLE";//"问政留言-留言成功"传参

    /**
     * Holds the same text as MESSAGE_NULL. The two are separate constants, so changing one does
     * not change the other.
     */
    public final static String POLITICS_EMPTYNULL = "暂无相关内容";
    public final static String POLITICS_JUBAO = "举报";
    public final static String POLITICS_JUBAOYY = "请说明举报原因";
    public final static String POLITICS_ZXHF = "最新回复";
    public final static String POLITICS_JOURNAASK = "journaAsk";
    public final static String POLITICS_WQHG = "往期回顾";
    public final static String POLITICS_IWILLDINGWEI = "选择位置";
    public final static String POLITICS_ZWKT = "暂未开通!";
    public final static String POLITICS_NETERROR = "上传失败，请检查网络";
    public final static String POLITICS_IWILLLOGIN = "发布问政需要登陆";
    public final static String POLITICS_IWILLMESSAGE = "请输入内容";
    public final static String POLITICS_IWILLTITLE = "请输入标题";
    public final static String POLITICS_WJZ = "问记者";
    public final static String POLITICS_AUDIOPERMISSION = "录音需要录制权限，请打开录制权限";
    public final static String POLITICS_NETNHJZSB = "内核加载失败";
    public final static String POLITICS_WSWZ = "网上问政";
    public final static String POLITICS_SEARCHTITLE = "关键词不能为空";

}
