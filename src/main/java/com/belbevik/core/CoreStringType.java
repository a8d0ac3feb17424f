/*
 * Gathers the values shared across the app in one place: integer, float and double numbers, text
 * keys, Chinese interface strings, a cipher transformation name and one list of device model
 * names. Nothing here computes anything, and other code reads the fields directly. Every field
 * except deviceModel is static final with a literal initializer, so each is a compile-time
 * constant. deviceModel is a plain static list that a static block fills once, when the class is
 * initialized.
 */
package com.belbevik.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Compile-time constants are copied into each class that reads them, so a changed value takes
 * effect elsewhere only after those classes are recompiled. Reading such a constant also does not
 * trigger initialization of this class.
 */
public class CoreStringType {
    public static final int EIGHT = 8;
    /**
     * F_ONE and F_TWO are the only negative values in the class, -1 and -2.
     */
    public static final int F_ONE = -1;
    public static final int F_TWO = -2;
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int TWENTY_SEVEN = 27;
    public static final int TWENTY_EIGHT = 28;
    public static final int TWENTY_SIX = 26;
    /**
     * Digit strings are separate from the int constants and compare as text.
     * Integer.parseInt(SEVEN_TEXT) yields 7, equal to SEVEN, while NINETY_TWO_TEXT parses to 92,
     * which has no int twin here.
     */
    public static final String ZERO_TEXT = "0";
    public static final String ONE_TEXT = "1";
    public static final String TWO_TEXT = "2";
    public static final String THREE_TEXT = "3";
    public static final String FOUR_TEXT = "4";
    public static final String FIVE_TEXT = "5";
    public static final String SIX_TEXT = "6";
    public static final String SEVEN_TEXT = "7";
    public static final String NINETY_TWO_TEXT = "92";
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;
    public static final int TEN = 10;
    public static final int SEVEN = 7;
    public static final int NINE = 9;
    public static final int ELEVEN = 11;
    public static final int TWELVE = 12;
    public static final int THIRTEEN = 13;
    public static final int FOUR_HUNDRED = 400;
    public static final int FIVE_HUNDRED = 500;
    public static final int THREE_HUNDRED = 300;
    public static final int FOURTEEN = 14;
    public static final int FIFTEEN = 15;
    public static final int SIXTEEN = 16;
    public static final int SEVENTEEN = 17;
    public static final int EIGHTEEN = 18;
    public static final int TWENTY = 20;
    public static final int TWENTY_THREE = 23;
    public static final int THIRTY = 30;
    public static final int TWENTY_FOUR = 24;
    public static final int TWENTY_FIVE = 25;
    public static final int ONE_HUNDRED_TWENTY = 120;
    public static final int TWO_HUNDRED_FIFTY = 250;
    public static final int THIRTY_SIX = 36;
    public static final int ONE_HUNDRED_TEN = 110;
    public static final int ONE_HUNDRED_SIXTY = 168;
    public static final int TWO_HUNDRED_TWO = 202;
    public static final int TWO_HUNDRED_THIRTY = 230;
    public static final int FORTY = 40;
    public static final int FIFTY_THREE = 53;
    public static final int FIFTY = 50;
    public static final int ONE_HUNDRED_TEN_THREE = 113;
    public static final int ONE_HUNDRED_THIRTY_EIGHT = 138;
    public static final int SIXTY_FIVE = 65;
    public static final int SIXTY_SEVEN = 67;
    public static final int SEVENTY_FIVE = 75;
    public static final int EIGHTY_THREE = 83;
    public static final int EIGHTY_FIVE = 85;
    public static final int TWO_HUNDRED_SEVEVTY = 276;
    public static final int THREE_HUNDRED_SIXTY = 360;
    public static final int THREE_HUNDRED_SEVENTY_FIVE = 375;
    public static final int EIGHTY = 80;
    public static final int SIXTY = 60;
    public static final int NINETY_FIVE = 95;
    public static final int NUMBER_1024 = 1024;
    public static final int TWO_THOUSAND = 2000;
    public static final int ONE_THOUSAND = 1000;
    /**
     * Integer division by MYRIAD truncates: 25000 / MYRIAD gives 2 and 9999 / MYRIAD gives 0, so a
     * fractional result needs a double operand.
     */
    public static final int MYRIAD = 10000;
    public static final String PAGE_SIZE = "pagesize";
    public static final String CITY_ID = "3713";
    public static final String PAPERS_NUMBER = "papersnumber";
    public static final String NAV_TAGS = "navTags";
    public static final String USERTYPE = "usertype";

    public static final String COMMENT_PLATFORM_KEY = "YOUR_COMMENT_PLATFORM_KEY";
    public static final String ALL = "all";
    public static final String ARTICLE = "article";
    public static final String ATTACH_ID = "attachId";
    public static final String CAN_SEARCH = "can_search";
    public static final String LINE = "line";
    public static final String ID = "id";
    /**
     * ID and ID_I differ only in case, and String.equals is case-sensitive, so "id" does not match
     * "ID".
     */
    public static final String ID_I = "ID";
    public static final String UUID = "uuid";
    public static final String SNAPSHOT = "snapshot";
    public static final String WEB = "web";
    /**
     * Field names and values need not match: QUESTION holds "wenda" and INTEGRAL holds "score", so
     * text being compared must equal the value, not the field name.
     */
    public static final String QUESTION = "wenda";
    public static final String GOV_ASK = "govAsk";
    public static final String JOURASK = "jourAsk";
    public static final String GOV_ASK_TWO = "govask_two";
    public static final String GOV_ASK_FORM = "govask_form";
    /**
     * EXPOSE and NEWS_CLUE hold the same text, so equals cannot tell them apart. A switch on
     * strings cannot list both as case labels, because javac rejects duplicate labels.
     */
    public static final String EXPOSE = "newsclue";
    public static final String SCALE = "scale";
    public static final String NAME = "name";
    public static final String ALLOW_LOAD_MORE = "allowLoadMore";
    public static final String ALLOW_LIKE = "allowLike";
    public static final String CLOSEALBUMS = "closeAlbums";
    /**
     * Literals with Chinese characters come out correct only when javac reads the source in the
     * file's actual encoding; compiling with a mismatched encoding changes these strings.
     */
    public static final String JIN = "金";
    public static final String DOT = "dot";
    public static final String LEADER = "习近平";
    public static final String VIDEO_V = "Video";
    /**
     * COLUMN_BIG_CONFIG, ROW_CONFIG and NEWS_BIG_CONFIG share one shape: a letter, a comma, then
     * two numbers joined by a colon. As quotients, 135:192 is about 0.70, 138:84 about 1.64 and
     * 7:4 exactly 1.75.
     */
    public static final String COLUMN_BIG_CONFIG = "h,135:192";
    public static final String COLUMN = "column";
    public static final String COLUMN_WIDE = "column-wide";
    public static final String ROW_CONFIG = "h,138:84";
    public static final String ROW = "row";
    public static final String GRADIENT = "gradient";
    public static final String DOC = "doc";
    public static final String BREAKING = "breaking";
    public static final String MESSAGE = "message";
    public static final String ALL_TEXT = "全部";
    public static final String BODY = "body";
    public static final String ENVIRONMENTBASE64 = "EnvironmentBase64";
    public static final String HEADER = "header";
    public static final String SYS_VERSION = "4.4.4";
    public static final String FLAT = "flat";
    public static final String MAIN_ATY = "MainAty";
    public static final String SPECIAL_ATY = "SpecialAty";
    public static final String TIMELINE = "timeline";
    public static final String POLITICS = "politics";
    public static final String COLOR = "color";
    public static final String RADIO_TEXT = "广播";
    public static final String TV = "电视";
    public static final String CATE_ID = "cateId";
    public static final String NEWS_CLUE = "newsclue";
    public static final String ACTION = "action";
    public static final String MOLD = "MOLD";
    /**
     * TRUE and FALSE are text, not booleans: "true".equals("True") is false, whereas
     * Boolean.parseBoolean ignores case, so the two ways of checking can disagree.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    public static final String ADD_SUB = "添加订阅";
    public static final String UPDATE = "update";
    public static final String CANCEL_UPDATE = "cancel_update";
    public static final String SUCCESS = "成功";
    public static final String BIGDATA_PARAM = "bigdata_param";
    public static final String REFRESH_TOKEN = "refreshtoken";
    public static final String SPEAKER = "主讲人：";
    public static final String CLASS_COUNT = "课时总数：";
    public static final String NONE = "none";
    public static final String AUTO = "auto";
    public static final String SLIDE = "slide";
    public static final String PHOTO = "Photo";
    public static final String TICKET_ID = "ticketId";
    public static final String TICKET = "ticket";
    public static final String INTEGRAL = "score";
    public static final String CLIENT_ID = "clientId";
    public static final String CATE = "cate";
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String NOTICE = "notice";
    public static final String EXPANDED_TEXT = "展开全文";
    public static final String COLLAPSED_TEXT = "收起";
    public static final String LOGIN = "login";
    public static final String RADIO = "radio";
    public static final String ZHUAN_TI = "专题";

    /**
     * PHOTOGRAPH repeats the value of SNAPSHOT, so the two are interchangeable in any comparison
     * and cannot both label cases in one string switch.
     */
    public static final String PHOTOGRAPH = "snapshot";
    public static final String VIDEO = "video";
    public static final String AUDIO = "audio";
    public static final String CAMERA = "camera";
    public static final String SEARCH_PLACEHOLDER = "search_placeholder";
    public static final String TOKEN = "token";
    public static final String REPLAYED = "已回复";
    public static final String REPLY = "回复";
    public static final String AUDIO_A = "Audio";
    /**
     * With PKCS5 padding the ciphertext is always rounded up to the next whole 16-byte AES block.
     * For example, 20 bytes of input yield 32, and exactly 32 bytes yield 48, because a full
     * padding block is added.
     */
    public static final String AES_CBC_PKCS5 = "AES/CBC/PKCS5Padding";// 算法/模式/补码方式
    public static final String AES = "AES";
    public static final String AES_IV = "0000000000000000";
    public static final String BUSINESS = "business";
    public static final String SCOPE = "scope";
    public static final String IMG = "img";
    public static final String HTML = "html";
    public static final String N_EXTRAS = "n_extras";
    public static final String MY_QUESTION_ALL = "";
    public static final String MY_QUESTION_DOING = "1";
    public static final String MY_QUESTION_REPLY = "2";
    public static final String MY_QUESTION_END = "3";
    public static final String TYPE = "type";
    public static final String TITLE_T = "TITLE";
    public static final String FIRST_NAME = "姓名";
    public static final String POLITICS_SET = "politicsSet";
    public static final String BEAN = "BEAN";
    public static final String TYPE_T = "TYPE";
    public static final String DATA = "data";
    public static final String PRIVACY_VERSION_NAME = "privacyVersion";
    public static final String WEBAPP = "webapp";
    public static final String CODE = "code";
    public static final String QRCODE = "qrcode";
    public static final String POSTER = "poster";
    public static final String TI_SHI_SCAN = "识别二维码";
    public static final String COLUMN_KEY = "columnKey";
    public static final String CLASSIFY_KEY = "classifyKey";
    public static final String OPEN_NAME = "open_name";
    public static final String IS_GRAY_MODE = "isGrayMode";
    public static final String IF_HASH_PARENT_TITLE = "ifHashParentTitle";
    public static final String CATE_TYPE = "cate_type";
    public static final String PARAM = "param";
    public static final String LEFT = "left";
    public static final String RIGHT = "right";
    public static final String SEARCH = "search";
    public static final String SEARCH_COLOR = "searchColor";
    public static final String SOUSUO = "搜索";
    public static final String IMAGE = "image";
    public static final String FONT_MODEL = "fontModel";

    public static final String SAFE_ID = "safeID";
    public static final String HOME = "home";
    public static final String USER_INFO = "user_info";
    public static final String USERINFO = "userinfo";
    /**
     * LOGIN_TEXT starts with a space that is part of the value, so concatenations keep it and a
     * trimmed string will not equal it.
     */
    public static final String LOGIN_TEXT = " 登录";
    public static final String HOT_WORD = "hotword";
    public static final String BURIED = "buried";
    public static final String NAV_CONFIG = "navconfig";
    public static final String TISHI_SHI = "当前定位城市";
    /**
     * TISHI_SHI1 and TISHI_SHENG1 begin with a comma, so each reads as the end of a sentence that
     * goes on after a name placed behind TISHI_SHI or TISHI_SHENG.
     */
    public static final String TISHI_SHI1 = ",是否切换到当前城市";
    public static final String TOTAL_COUNT = "totalCount";
    public static final String TISHI_SHENG = "当前定位省份";
    public static final String TISHI_SHENG1 = ",是否切换到当前省份";
    public static final String SHI = "市";
    public static final String SHENG = "省";
    public static final String SUB = "订阅";
    public static final String SUB_ED = "已订阅";
    public static final String OPEN_TYPE = "opentype";
    public static final String VERSION = "version";

    public static final String VIDEO_MP4 = ".mp4";
    public static final String INFOS = "infos";
    public static final String SHARE = "share";
    /**
     * String.valueOf(TWO_ZERO) produces "2.0", the same text as TWO_TEXT_ZERO, so the float and
     * the string agree once converted.
     */
    public static final float TWO_ZERO = 2.0f;
    public static final String TWO_TEXT_ZERO = "2.0";
    public static final float ZERO_FIVE = 0.5f;
    public static final float ZERO_TWO = 0.2f;
    public static final String TIAO = "条";
    public static final float ZERO_ZERO = 0f;
    /**
     * FH_DIANDIAN and DIAN_DIAN are both three ASCII periods of length 3, not the single ellipsis
     * character.
     */
    public static final String FH_DIANDIAN = "...";
    public static final String DIAN_DIAN = "...";
    public static final String FH_DKH = "[]";
    public static final float ZERO_NINE_NINE_NINE = 0.999f;
    /**
     * In this pattern MM is the month, mm the minutes and HH the 24-hour clock, so an afternoon
     * time prints as, for example, 14:05 after the date.
     */
    public static final String TIME_HHMM = "yyyy-MM-dd HH:mm";
    public static final String LOCATION = "location";
    public static final String COMMENT = "comment";
    public static final String COMMUNITY = "community";
    public static final String ENTRY = "entry";
    public static final double TWO_FIVE = 2.5;
    /**
     * Through String.format, FORMAT_2F keeps two decimals: TWO_FIVE prints as 2.50 and TWELVE_FIVE
     * as 12.50. The decimal separator follows the default locale.
     */
    public static final String FORMAT_2F = "%.2f";
    public static final String MORE = "更多";
    public static final float TWELVE_FIVE = 12.5f;
    public static final String HTTP = "http";
    public static final String HTTP_LL = "http://";
    public static final String ANDROID_RESOURCE = "android.resource";
    public static final String ERROR = "error";
    public static final String LOOK_MORE = "查看全部";
    public static final String CITY = "city";
    public static final String AD = "ad";
    public static final String INPUT = "input";
    public static final String MENU = "menu";
    public static final String SQUARE = "square";
    public static final String LE_LING_SCHOOL_ORG_ID = "287";
    public static final double ZERO_EIGHT = 0.8;
    public static final double ZERO_SIX = 0.6;
    public static final int ONE_HUNDRED = 100;
    public static final double ZERO_ZERO_ONE = 0.1;
    public static final double ZERO_ZERO_THREE = 0.03;
    public static final String DARK = "dark";
    public static final double ZERO_SEVENTY_FIVE = 0.75;
    public static final double ZERO_ONE_FIVE = 0.15;
    public static final double ZERO_SEVEN = 0.7;
    public static final double ZERO_SEVENTY_SEVEN = 0.77;
    public static final int ONE_HUNDRED_FIVETY = 150;
    public static final double ZERO_ZERO_EIGHT = 0.08;
    /**
     * The float literal 0.25f widens to double without drift, because 0.25 is exactly
     * representable in binary, so ZERO_TWO_FIVE is exactly 0.25.
     */
    public static final double ZERO_TWO_FIVE = 0.25f;
    public static final float ONE_ONE = 1.1f;
    public static final double ZERO_ONE_NINE = 0.19;
    public static final String SOPHIX = "Sophix";
    /**
     * deviceModel is the only non-final field: any caller can reassign the reference or change the
     * list. Reading it triggers this class's static initialization.
     */
    public static List<String> deviceModel = new ArrayList<>();
    public static final String NEWS_BIG_CONFIG = "h,7:4";
    public static final float ONE_TWO = 1.2f;
    public static final String ENCRYP_KEY = "YOUR_ENCRYPTION_KEY";
    public static final String JSON = "json";
    public static final String TI_SHI_OK = "确定";
    public static final String TI_SHI_CANCLE = "取消";
    public static final String TI_SHI_JB = "举报";
    public static final String TI_SHI_JB_YY = "请说明举报原因";
    public static final String TI_SHI_SAVE_FAIL = "保存失败";
    public static final String TI_SHI_SAVE_SUCCESS = "保存成功";
    public static final String TI_SHI_COPY = "已复制到剪贴板";
    public static final String TI_SHI_SAVE_ICON = "保存图片";
    public static final String SHANDONG = "山东";
    /**
     * THREE_HUNDRED_SEVENTY_FIVE_DD is a double, so dividing by it keeps the fraction. With ints,
     * 200 / 375 is 0, while 200 / THREE_HUNDRED_SEVENTY_FIVE_DD is about 0.533.
     */
    public static final double THREE_HUNDRED_SEVENTY_FIVE_DD = 375;
    public static final String SHANDONGSHENG = "山东省";
    public static final String LIVE = "live";

    static {
        // The static block runs once, at class initialization, so deviceModel holds these two
        // entries in this order before any reader sees it, unless other code later changes the
        // list.
        deviceModel.add("rk3399-all");
        deviceModel.add("ZK-R39A");
    }
}
