/*
 * Holds shared string constants for the Paike module: a background colour, Chinese display texts
 * and prompts, and plain key strings. The constants are grouped by screen: common, home page,
 * detail, upload, other and collection. Every value is a compile-time constant, so it is inlined
 * wherever it is used.
 */
package com.belbevik.componentothers.bean;

/**
 * 拍客模块通用字符串
 */
public class PaikeStringType {
    //--------------------------------------------------------------------通用字符串
    public final static String F6F6F8 = "#F6F6F8";//拍客通用单独背景色

    /**
     * Display texts such as 列表 and 更多 sit beside upper-case values such as PAIKE and IWILL. By
     * their own comments, the upper-case ones are type markers and not text for the screen.
     */
    public final static String LIST = "列表";
    public final static String MORE = "更多";
    public final static String PAIKENAME = "随手拍";
    public final static String PAIKE = "PAIKE";//拍客类型
    public final static String STATE = "动态";
    public final static String IWILL = "IWILL";//参与
    public final static String TOTAL = "total";
    public final static String MY = "我的";
    public final static String MYPAIKE = "我的拍客";


    //--------------------------------------------------------------------首页
    public final static String SELECT_CATE = "选择话题";
    /**
     * SELECT_LOCATION is a hint text. LOCATION, ADDRESS, LAT, LNG and THEMES each hold their own
     * name as their value.
     */
    public final static String SELECT_LOCATION = "选择位置";
    public final static String LOCATION = "LOCATION";//定位
    public final static String ADDRESS = "ADDRESS";//定位地址
    public final static String LAT = "LAT";//定位latitude
    public final static String LNG = "LNG";//定位longitude
    public final static String THEMES = "THEMES";//话题ID

    //--------------------------------------------------------------------详情
    public final static String HEIGHT = "height";//宽高
    /**
     * WIDTH pairs with HEIGHT just above it. Both values are lower-case, unlike the key names in
     * the home page group.
     */
    public final static String WIDTH = "width";
    public final static String SHOW_INTERACTION = "show_interaction";//开启微互动
    public final static String DESC = "desc";//描写


    //--------------------------------------------------------------------上传相关
    public final static String ISMINE = "isMine";//是否个人中心点击进入
    /**
     * ID holds "id" and ID_B holds "ID", and DESC holds "desc" while DES holds "DES". Java string
     * comparison is case-sensitive, so each pair is two different keys and the two can't stand in
     * for each other.
     */
    public final static String ID = "id";//拍客详情id
    public final static String ID_B = "ID";
    public final static String FINISH = "完成";
    public final static String EDITOR = "编辑";
    public final static String CATE = "话题";
    public final static String NAME = "NAME";//话题名
    public final static String DES = "DES";
    public final static String PATH = "PATH";//视频或图片本地路径
    public final static String DURATION = "duration";//视频时间

    /**
     * These prompts cover empty content, title, topic, location and media. They also cover a
     * failed upload, a report reason and an empty list.
     */
    public final static String IWILL_TCONTENT = "请输入内容";
    public final static String IWILL_TITLE = "请输入标题";
    public final static String IWILL_CATE = "请选择相关话题!";
    public final static String IWILL_LOCATION = "请选择地点!";
    public final static String IWILL_PICORVIDEO = "请上传图片或视频!";
    public final static String PAIKE_NET_ERROR = "上传失败，请检查网络";
    public final static String PAIKE_JUBAO = "举报";
    public final static String PAIKE_JUBAO_YY = "请说明举报原因";
    public final static String PAIKE_EMPTY_NULL = "暂无相关内容";


    //--------------------------------------------------------------------
    public final static String DETAIL = "详情";
    /**
     * These are lower-case or camelCase identifiers, not display texts. The name SNAPSHOT_OPENTYPE
     * differs from its value snapshot_detailv2, so search by value when tracing a use.
     */
    public final static String NEWSCLUE = "newsclue";
    public final static String SNAPSHOTTOPIC = "snapshottopic";
    public final static String SNAPSHOT_OPENTYPE = "snapshot_detailv2";
    public final static String ROLL = "roll";
    public final static String CLASSIFYKEY = "classifyKey";
    public final static String CATEINFO = "cateInfo";
    public final static String CATE_NULL = "暂无话题！";
    public final static String SHOWTIME = "showTime";
    public final static String QUANWEN = "全文";
    public final static String FROM = "from";
    public final static String APP = "app";


    //--------------------------------------------------------------------征集
    public final static String EXPOSE_IWILL_TITLE = "*请输入您的标题";
    /**
     * The 30-character title limit exists here only as message text and nothing in this class
     * enforces it. Keep this text in step with whatever length check shows it.
     */
    public final static String EXPOSE_IWILL_CONTENT = "*请输入您的内容";
    public final static String EXPOSE_IWILL_MUCH_TITLE = "标题最多30个字";
    public final static String EXPOSE_IWILL_ANONYMOUS = "*是否匿名";
}
