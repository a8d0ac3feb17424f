/*
 * Turns an "open type" string, optionally with a parameter, into a screen change: mostly an
 * ARouter route, sometimes an external ACTION_VIEW intent, a data-reporting call, or a
 * confirmation dialog before a mini-program launch. JSON payloads and bean objects enter through
 * jumpTo. jumpTo reads opentype, param and title and handles the types that need the title, extra
 * fields or a login check. Every other type falls through to to(openType, param). That method maps
 * the type to a route path, and the generic navigation at its end passes param under "param".
 * Cases that build their own navigation must either return or set a path on the skip list there,
 * so the screen does not open twice.
 */
package com.belbevik.core.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.bigdata.BigDataCoreUtil;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.view.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless static helpers; anything they depend on comes from the arguments, the BaseApp
 * singleton and AppUtils login and org lookups.
 */
public class AtyIntent {


    public static final String INTENT_TYPR = "type";
    /**
     * Extra key under which the generic navigation at the end of to(String, String) hands over
     * param, so every route reached that way must read its input from "param".
     */
    public static final String INTENT_PARAM = "param";
    /**
     * An empty string rather than null, so the one-argument overloads reach the switch with a
     * non-null param. The web cases skip the home-URL prefix because ObjectUtils counts it as
     * empty.
     */
    private static final String INTENT_DEFAULT_PARAM = "";


    /**
     * Same as to(openType, ""), for screens that need no parameter.
     */
    public static void to(String openType) {
        to(openType,INTENT_DEFAULT_PARAM);
    }

    /**
     * Goes to the four-argument overload, whose switch knows only a handful of types; any other
     * type opens nothing.
     */
    public static void to(String openType, Activity activity, int requestCode) {
        to(openType, INTENT_DEFAULT_PARAM,activity,requestCode);
    }
    /**
     * Each case either only sets path and relies on the generic navigation at the end, or
     * navigates itself with its own extras and then returns or sets a skipped path, or leaves path
     * empty so nothing more happens.
     */
    public static void to(String openType, String param) {
        // A switch on a null String throws NullPointerException, so a null type is dropped here
        // without any navigation.
        if (openType == null)
            return;
        Log.e("qwhh", "openType:" + openType);
        if (param != null)
            Log.e("qwhh", "param:" + param);
        // Fetched once so the cases that need custom extras (catid, version, TYPE) can build their
        // own navigation.
        ARouter router = ARouter.getInstance();
        String path;
        switch (openType) {
            case "password_change":
            case "change_passwd":
                path = "/login/change_passwd";
                break;
            case "scan_code":
            case "qrcode":
            case "my/scan":
                path = "/qrcode/scan";
                break;
            // Some cases map a full route to itself, so callers may pass a route path as the type
            // and still get param attached.
            case "/askpoliticscity/PoliticsCitsAty":
                path = "/askpoliticscity/PoliticsCitsAty";
                break;
            case "thinktank_politics":
                path = "/politics/PoliticsZhikAty";
                break;
            case "wmsj_web":
            case "web_3.0":
                // 相对地址拼接首页地址
                if (ObjectUtils.isNotEmpty(param) && !param.startsWith("http") && !param.startsWith("file")) {
                    param = BaseApp.getInstance().getHomeUrl() + param;
                }
                path = "/volunteer/WebFrgAty";
                break;
            // The TV detail screen reads its category as "catid", so this case navigates itself.
            // Its path is set only so the skip list below stops a second navigation without that
            // extra.
            case "tv_detail_2.0":
                router.build("/tv_radio/detailnew")
                        .withSerializable("type", TVColumnType.TV)
                        .withString("catid", param)
                        .navigation();
                path = "/tv_radio/detailnew";
                break;
            // Five different types all open the score screen, each with the same param handling.
            case "my_scores":
            case "my/web":
            case "sign":
            case "task":
            case "my/integral":
                path = "/my/score";
                break;
            case "live_detail":
            case "live":
                path = "/live/LiveAty";
                break;
            case "my_wallet":
            case "my/redpacket":
            case "red_packet":
                path = "/my/redpacket";
                break;
            case "detail":
            case "article":
            case "news":
            case "osps":
                path = "/news/NewsAty";
                break;
            case "family":
                path = "/volunteer/family";
                break;
            case "govAsk":
                path = "/politics/PoliticsAty";
                break;
            // These three routes share one generic screen; the route string itself arrives as
            // param, which is how that screen tells which list to show.
            case "/my/message":
            case "/my/subscribe":
            case "/my/live":
                path = "/my/commonAty";
                break;
            case "invite":
                path = "/my/friend";
                break;
            case "my/suggest":
            case "Suggest":
                // Logged-out users get the login screen instead, still with param attached; the
                // break skips the feedback path.
                if (AppUtils.isNotLogin()) {
                    path = "/login/login";
                    break;
                }
                path = "/my/feedback";
                break;
            case "/sd/component/main/CityAty":
                path = "/sd/component/main/CityAty";
                break;
            case "/sd/component/main/MainAty":
                path = "/sd/component/main/MainAty";
                break;
            case "konck_cate_select":
                path = "/otherstopic/TopicListAty";
                break;
            case "govask_simple_form":
                // The login check here tests for a missing user entity. The recursive to("login")
                // opens "/login/login" with the empty default param, and the return keeps the form
                // from also opening.
                if (BaseApp.getInstance().getUserEntity() == null) {
                    to("login");
                    return;
                }
                path = "/askpoliticsiwill/PoliticsIWillAty";
                break;
            // Opens the TV/radio screen in radio mode with version "2.0". The plain "radio" case
            // below sends the same extras but no version.
            case "radio_2.0":
                router.build("/common/tvradio")
                        .withSerializable("type", TVColumnType.RADIO)
                        .withString("param", param)
                        .withString("version", "2.0")
                        .navigation();
                path = "/common/tvradio";
                break;
            case "radiolive":
            case "radio":
                router.build("/common/tvradio")
                        .withSerializable("type", TVColumnType.RADIO)
                        .withString("param", param)
                        .navigation();
                path = "/common/tvradio";
                break;
            case "search":
                path = "/search/SearchAty";
                break;
            case "tv_2.0":
                router.build("/common/tvradio")
                        .withSerializable("type", TVColumnType.TV)
                        .withString("param", param)
                        .withString("version", "2.0")
                        .navigation();
                path = "/common/tvradio";
                break;
            case "tvlive":
            case "tv":
                router.build("/common/tvradio")
                        .withSerializable("type", TVColumnType.TV)
                        .withString("param",param)
                        .navigation();
                path = "/common/tvradio";
                break;
            case "/askpoliticslocation/PoliticsLocationAty":
                path = "/askpoliticslocation/PoliticsLocationAty";
                break;
            case "snapshot_detailv2":
            case "snapshot_detail1":
                // The snapshot detail target depends on AppUtils.getSnapShotType(): 1 opens the
                // detail screen, any other value opens the live screen.
                path = AppUtils.getSnapShotType() == 1 ? "/othersdetail/PaikeDetailAty" : "/otherslive/PaikeLiveAty";
                break;
            case "webapp":
            case "ad":
            case "url":
            case "web":
                path = "/news/WebAty";
                break;
            case "konck_detail":
                // ExposeDetailAty reads the tip's id as "ID", as its other callers send it.
                router.build("/otherstopic/ExposeDetailAty").withString("ID", param).navigation();
                // Returning instead of breaking skips the generic navigation, which would
                // otherwise open the same screen again with param under "param".
                return;
            case "shandong":
                // 数据上报
                BigDataCoreUtil.bindUserMessage(param);
                // An empty path means only the report call above runs and no screen opens.
                path = "";
                break;
            case "govask_detail":
                // The ID goes as "safeID". The empty path below then skips the generic navigation
                // that would send it under "param".
                ARouter.getInstance().build("/askpoliticsnet/PoliticsNetDetailAty").withString("safeID", param).navigation();
                path = "";
                break;
            case "articlecate_video":
                path = "/shortvideo/ShortVideoAty";
                break;
            case "govask_reporter":
                path = "/politics/PoliticsAty";
                break;
            case "govask_reply":
                path = "/askpoliticsreply/PoliticsReplyAty";
                break;
            case "govask_reporter_detail":
            case "ospsdetail":
                path = "/subscibe/SubsDetailAty";
                break;
            case "full_image":
                path = "/common/gallery";
                break;
            case "radio_detail_2.0":
                router.build("/tv_radio/detailnew")
                        .withSerializable("type", TVColumnType.RADIO)
                        .withString("catid", param)
                        .navigation();
                path = "/tv_radio/detailnew";
                break;
            case "articlecates":
                router.build("/sd/component/main/ColumnAty")
                        .withString("type", "articlecates")
                        .withString("param", param)
                        .navigation();
                path = "/sd/component/main/ColumnAty";
                break;
            case "snapshot_cate_list":
            case "snapshot_out_index":
                path = "/others/PaiKeAty";
                break;
            case "ga_cate":
            case "subs_rank":
            case "ga_index":
                path = "/subscibe/RankSubscibeAty";
                break;
            case "snapshot_detail":
                path = "/otherslive/PaikeLiveAty";
                break;
            case "tv_detail_article_2.0":
                router.build("/tv_radio/detailnew")
                        .withSerializable("type", TVColumnType.TV)
                        .withString("param", param)
                        .navigation();
                path = "/tv_radio/detailnew";
                break;
            case "radio_detail_article_2.0":
                router.build("/tv_radio/detailnew")
                        .withSerializable("type", TVColumnType.RADIO)
                        .withString("param", param)
                        .navigation();
                path = "/tv_radio/detailnew";
                break;
            case "ga_accounts":
                if (BaseApp.getInstance().getUserEntity() == null) {
                    to("login");
                    return;
                }
                path = "/subscibe/AddSubscibeAty";
                break;
            case "media_matrix"://媒体矩阵
            case "media":
                path = "/politics/MediaRankAty";
                break;
            case "video_slider":
                path = "/live/home/video/LiveAty";
                break;
            case "radio_cate":
                router.build("/tv_radio/detail").withSerializable("type", TVColumnType.RADIO).withString("catid", param).navigation();
                path = "/tv_radio/detail";
                break;
            case "apply":
                path = "/askpoliticsapply/PoliticsApplyAty";
                break;
            case "login":
            case "/login/login":
                path = "/login/login";
                break;
            case "video":
            case "article_video":
                path = "/shortvideo/ShortVideoAty";
                break;
            case "govask_form":
            case "department":
                // The open type itself goes as "TYPE", so one department screen serves both
                // "govask_form" and "department" and can tell them apart.
                router.build("/askpoliticsdepart/PoliticsDepartmentAty").withSerializable("TYPE", openType).withString(INTENT_PARAM, param).navigation();
                path = "/askpoliticsdepart/PoliticsDepartmentAty";
                break;
            case "govask_rank":
                path = "/askpoliticsrank/PoliticsRankAty";
                break;
            case "govask_view":
                path = "/askpolitics/PoliticsDetailAty";
                break;
            case "linking":
                if (param == null) return;
                // The raw param is opened as a URI by whatever app handles it.
                // FLAG_ACTIVITY_NEW_TASK is needed because the application context, not an
                // Activity, starts it. A missing handler is only printed, and the return skips
                // routing.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(param));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    Utils.getApp().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return;
            case "origin_passwd":
                path = "/login/origin_passwd";
                break;
            case "reporter_list":
                path = "/askJourna/JournaPersonsActivity";
                break;
            case "snapshot_submit":
                path = "/othersiwill/PaiKeIWillAty";
                break;
            case "konck_my"://我的爆料
                path = "/otherstopic/ExposeMyAty";
                break;
            case "thinktank_index":
                router.build("/sd/component/main/ColumnAty")
                        .withString("type", "thinktank_index")
                        .withString("param",param)
                        .navigation();
                path = "/sd/component/main/ColumnAty";
                break;
            case "zhiku_detail":
                path = "/politics/PoliticsZhikDetailAty";
                break;
            case "tv_radio_index":
            case "radiotv":
                // Param is overwritten with a fixed section name, so the shared special screen
                // opens its TV/radio section whatever the caller passed. "live_index", "service"
                // and "setting" below do the same with their own names.
                param = "radiotv";
                path = "/main/special";
                break;
            case "add_new_konck":
                path = "/otherstopic/ExposeIWillAty";
                break;
            case "articlecate":
                router.build("/sd/component/main/ColumnAty").withString("type","articlecate").withString("param", param).navigation();
                path = "/sd/component/main/ColumnAty";
                break;
            case "konck_cate_list":
            case "expose_themedetail":
                path = "/topic/TopicThemeDetailAty";
                break;
            case "/common/DiscussAty":
                path = "/common/DiscussAty";
                break;
            case "tv_detail_article":
                router.build("/tv_radio/detail")
                        .withSerializable("type", TVColumnType.TV)
                        .withString("param", param)
                        .navigation();
                path = "/tv_radio/detail";
                break;
            case "konck_out_index":
                path = "/otherstopic/EXpostListAty";
                break;
            case "ga_myfollows":
                if (BaseApp.getInstance().getUserEntity() == null) {
                    to("login");
                    return;
                }
                path = "/subscibe/MySubscibeAty";
                break;
            case "videopre":
                path = "/videopre/LiveAty";
                break;
            case "live_index":
                path = "/main/special";
                param = "live";
                break;
            case "live_vertical_detail":
                path = "/live/verticle/LiveAty";
                break;
            case "blacklist":
                path = "/my/blacklist";
                break;
            case "photo_detail":
                path = "/news/NewsPicturesDetailAty";
                break;
            case "live_collection":
                path = "/live/LiveGroupAty";
                break;
            case "tv_detail":
                router.build("/tv_radio/detail")
                        .withSerializable("type", TVColumnType.TV)
                        .withString("catid", param)
                        .navigation();
                path = "/tv_radio/detail";
                break;
            case "osps_index":
                // Opens the special screen in its "osps" section with the caller's param moved to
                // "CATEID", then returns so no generic navigation follows.
                router.build("/main/special")
                        .withString("param", "osps")
                        .withString("CATEID", param)
                        .navigation();
                return;
            case "live_vertical_list_detail":
                path = "/live/aty/vertical";
                break;
            case "/my/card":
                path = "/my/card";
                break;
            case "service":
                param = "service";
                path = "/main/special";
                break;
            case "/my/askgov":
                path = "/my/askgov";
                break;
            case "setting":
                path = "/my/setting";
                param = "set";
                break;
            case "radio_cate_article":
                router.build("/tv_radio/detail").withSerializable("type", TVColumnType.RADIO).withString("param", param).navigation();
                path = "/tv_radio/detail";
                break;
            case "thinktank_list":
                path = "/common/ThinkTankListSearchActivity";
                break;
            // Unknown types leave the path empty and are ignored by the check below, with no error
            // or log beyond the entry logging.
            default:
                path = "";
                break;
        }
        // The empty-path exit also covers side-effect-only cases. The path-based skip list after
        // it assumes those paths were already opened above, so a new case mapping to one of them
        // must navigate itself or nothing will open.
        if (TextUtils.isEmpty(path)) return;
        // 以下页面已在上面直接跳转
        if (path.equals("/tv_radio/detail")
                || path.equals("/askpoliticsdepart/PoliticsDepartmentAty")
                || path.equals("/common/tvradio")
                || path.equals("/sd/component/main/ColumnAty")
                || path.equals("/tv_radio/detailnew")
        ) return;
        // Generic navigation. Param may have been prefixed with the home URL or replaced by a
        // fixed section name above.
        router.build(path).withString(INTENT_PARAM, param).navigation();
    }

    /**
     * The for-result variant: navigation(activity, requestCode) lets the target's result come back
     * to that activity. OpenType must be non-null here, since the switch has no guard before it.
     */
    public static void to(String openType, String param,Activity activity,int requestCode) {
        String path = "";
        switch (openType){
          case "/otherslocation/PaikeLocationAty":
                path = "/otherslocation/PaikeLocationAty";
                break;
          case "/askpoliticslocation/PoliticsLocationAty":
                path = "/askpoliticslocation/PoliticsLocationAty";
                break;
          // The same type string can reach different screens depending on the overload:
          // "snapshot_cate_list" opens the theme picker here but "/others/PaiKeAty" in to(String,
          // String), and "konck_cate_list" differs the same way.
          case "snapshot_cate_list":
          case "PaikeThemeAty":
                path = "/otherstheme/PaikeThemeAty";
                break;
          case "url":
          case "web":
                path = "/news/WebAty";
                break;
          case "department":
                path = "/askpoliticsdepart/PoliticsDepartmentAty";
                break;
          case "konck_cate_list":
                path = "/otherstopic/TopicListAty";
                break;
          default:
                path = "";
                break;
        }
        if (TextUtils.isEmpty(path))return;
        ARouter.getInstance()
                .build(path)
                .withString("param",param)
                .navigation(activity,requestCode);
    }

    /**
     * 直接跳转
     * @param path
     */
    public static void toAty(String path){
        // Opens the route with no extras; used for screens that need no input.
        ARouter.getInstance().build(path)
          .navigation();
    }

    /**
     * 调起图片预览
     *
     * @param index  当前第几张 0开始
     * @param images 图片地址 最全路径
     */
    public static void to(int index, ArrayList<GalleryImage> images, boolean isBase64) {
        if (TextUtils.isEmpty("/common/gallery")) return;
        // The index is always sent. The image list goes only in the non-Base64 branch, so with
        // isBase64 true the gallery gets the index and the flag alone.
        if (isBase64){
            ARouter.getInstance().build("/common/gallery")
              .withInt("index", index)
              .withBoolean("isBase64",isBase64)
              .navigation();
        }else {
            ARouter.getInstance().build("/common/gallery")
              .withInt("index", index)
              .withParcelableArrayList("images", images)
              .navigation();
        }

    }

    /**
     * 调起图片预览
     *
     * @param index  当前第几张 0开始
     * @param images 图片地址 最全路径
     */
    public static void to(int index, ArrayList<GalleryImage> images) {
        if (TextUtils.isEmpty("/common/gallery")) return;
        // Images travel as a parcelable list under "images", with the starting position under
        // "index".
        ARouter.getInstance().build("/common/gallery")
          .withInt("index", index)
          .withParcelableArrayList("images", images)
          .navigation();
    }

    /**
     * Opens the discussion screen with the target id and its classifyKey.
     */
    public static void toDiscuss(String id, String classifyKey) {
        ARouter.getInstance().build("/common/DiscussAty")
          .withString("id", id)
          .withString("classifyKey", classifyKey)
          .navigation();
    }

    /**
     * Serialising with Gson and parsing again lets bean instances take the same path as raw JSON.
     * The bean's serialised field names must therefore be "opentype", "param" and "title".
     */
    public static void jumpTo(Object data) {
        String json = GsonUtils.toJson(data);
        jumpTo(json);
    }


    public static void jumpTo(String json) {
        JsonObject jsonObject = GsonUtils.fromJson(json, JsonObject.class);
        Log.e("json", "jumpTo: " + jsonObject);
        // If the parse gives null, nothing happens.
        if (jsonObject == null) return;

        String opentype = null;
        // Each field is read only when it is a primitive. An object, array or JSON null leaves the
        // variable null, and a number such as 12 becomes the string "12".
        if (jsonObject.has("opentype")) {//TYPE类型
            if (jsonObject.get("opentype").isJsonPrimitive()) {
                opentype = jsonObject.get("opentype").getAsString();
            }
        }

        String param = null;
        if (jsonObject.has("param")) {//PARAM参数
            if (jsonObject.get("param").isJsonPrimitive()) {
                param = jsonObject.get("param").getAsString();
            }
        }

        String title = null;
        if (jsonObject.has("title")) {//TITLE标题
            if (jsonObject.get("title").isJsonPrimitive()) {
                title = jsonObject.get("title").getAsString();
            }
        }
        // Without an opentype there is nothing to route, so the payload is only logged.
        if (opentype == null) {
            Log.e("wwwww", "jumpTo: 没有opentype");
            return;
        }
        ARouter router = ARouter.getInstance();
        // Types handled here need the title, other payload fields, the whole json or a login
        // check. The default passes only opentype and param on to to(), so title and other fields
        // are lost there.
        switch (opentype) {
            case "invite_member":
            case "invite_code":
                AtyIntent.toAty("/my/friend");
                break;
            case "my_coupon":
            case "coupon_my":
                router.build("/my/card").navigation();
                break;
            case "my_govask":
                // The title becomes the param of the "/my/askgov" route through the generic
                // navigation; "govask_my" below does the same directly.
                to("/my/askgov", title);
                break;
            case "collection": {
                AtyIntent.toAty("/my/collect");
                break;
            }
            case "ticket_order": {
                // Logged-out users are sent to login with the title, and the break keeps the order
                // page from opening.
                if (AppUtils.isNotLogin()){
                    PointUtil.toLogin(title);
                    break;
                }
                Map<String,String> param1 = new HashMap<>();
                // Builds a web address from the card API base, the org id, fixed query flags and a
                // hash route. It is wrapped as JSON with "url" and "title" and sent through
                // to("web", ...), so WebAty gets it under "param". The "web" case below sends the
                // whole payload under "data" instead.
                param1.put("url",ApiConstance.API_LOGIN_CARD_BASE+"wisdom_index/index?_orgid_="+ AppUtils.getOrgId()+"&__HEADER_DISABLE__=0#/pages/my-orders/my-orders");
                param1.put("title","我的订单");
                to("web", GsonUtils.toJson(param1));
                break;
            }
            case "my_scores":
            case "sign":
            case "task":
                router.build("/my/score").navigation();
                break;
            case "govask_my":
                router.build("/my/askgov")
                        .withString("param", title)
                        .navigation();
                break;
            case "govask_simple_form": {
                // When logged out, the login screen receives the same TYPE, MOLD and cateId
                // extras. A cate_id field, when present, must be a primitive, because getAsString
                // is called without the check used above; missing gives "0".
                String path = BaseApp.getInstance().getUserEntity() != null ? "/askpoliticsiwill/PoliticsIWillAty" : "/login/login";
                String cateId = jsonObject.has("cate_id") ? jsonObject.get("cate_id").getAsString() : "0";
                ARouter.getInstance().build(path)
                        .withString("TYPE", "govAsk")
                        .withString("MOLD", param)
                        .withString("cateId", cateId)
                        .navigation();
                break;
            }
            case "webapp":
            case "ad":
            case "url":
            case "web":
                // The whole original JSON is forwarded as "data", so the web screen sees every
                // field, not only param.
                router.build("/news/WebAty").withString("data", json).navigation();
                break;
            case "launchminiprogram": { //打开微信小程序
                // A confirmation dialog comes before leaving the app.
                showLaunchMiniProgramDialog(jsonObject);
                break;
            }
            case "coupon_record": {
                AtyIntent.toAty("/my/writeorder");
                break;
            }
            case "govask_detail": {
                // id and body default to "" when missing or not primitive. The three values go to
                // the detail screen as ID, safeID and TITLE.
                String id = jsonObject.has("id") && jsonObject.get("id").isJsonPrimitive() ? jsonObject.get("id").getAsString() : "";
                String body = jsonObject.has("body") && jsonObject.get("body").isJsonPrimitive() ? jsonObject.get("body").getAsString() : "";
                ARouter.getInstance().build("/askpoliticsnet/PoliticsNetDetailAty")
                        .withString("ID", id)
                        .withString("safeID", param)
                        .withString("TITLE", body)
                        .navigation();
                break;
            }
            case "publishclue": {
                router.build("/otherstopic/ExposeIWillAty").withString("param", param).navigation();
                break;
            }
            case "my_comment":
                AtyIntent.toAty("/my/comment");
                break;
            case "osps_list": {
                // Both "param" and "title" must be present and primitive here: a missing field
                // makes get() return null and getAsString throw.
                ARouter.getInstance().build("/askpoliticsreply/PoliticsReplyAty")
                        .withString("departmentId", jsonObject.get("param").getAsString())
                        .withString("title", jsonObject.get("title").getAsString())
                        .navigation();
                break;
            }
            case "article_list":
                // Reuses the column screen in "articlecate" mode but hands over the whole JSON
                // instead of param.
                router.build("/sd/component/main/ColumnAty")
                        .withString("type", "articlecate")
                        .withString("param", json)
                        .navigation();
                break;
            case "article_tabs": {
                String tabTitle = "";
                // "open_name" wins over "title" for the tab heading; with neither present the
                // heading is empty.
                if (jsonObject.has("open_name")) {
                    tabTitle = jsonObject.get("open_name").getAsString();
                } else if (jsonObject.has("title")) {
                    tabTitle = jsonObject.get("title").getAsString();
                }
                router.build("/core/article/tabs").withString("title", tabTitle).withString("param", param).navigation();
                break;
            }
            case "articlecates":
                router.build("/sd/component/main/ColumnAty")
                        .withString("type", "articlecates")
                        .withString("param", json)
                        .navigation();
                break;
            case "ga_cate"://订阅列表
            case "subs_rank"://订阅列表
            case "ga_index":
                // "param" must be present and primitive, as in "osps_list"; the title goes along
                // as a separate extra.
                ARouter.getInstance().build("/subscibe/RankSubscibeAty").withString("title", title).withString("param", jsonObject.get("param").getAsString()).navigation();
                break;
            case "feedback":
                if (AppUtils.isNotLogin()){
                    PointUtil.toLogin(title);
                    break;
                }
                AtyIntent.toAty("/my/feedback");
                break;
            case "media_matrix"://媒体矩阵
            case "media":
                ARouter.getInstance().build("/politics/MediaRankAty").withString("param", param).withString("TITLE", title).navigation();
                break;
            case "fans":
                // The route is passed as both type and param. to() maps "/my/subscribe" to the
                // shared "/my/commonAty" screen, and the param tells it which list to show;
                // "message" below works the same way.
                to("/my/subscribe", "/my/subscribe");
                break;
            case "mall": {
                if (AppUtils.isNotLogin()){
                    PointUtil.toLogin(title);
                    break;
                }
                Map<String,String> param1 = new HashMap<>();
                param1.put("url",ApiConstance.API_LOGIN_CARD_BASE+"wisdom_index/index?_orgid_="+ AppUtils.getOrgId()+"&__HEADER_DISABLE__=0#/pages/points-mall/points-mall");
                param1.put("title","商城");
                to("web", GsonUtils.toJson(param1));
                break;
            }
            case "video":
            case "article_video"://视频
                ARouter.getInstance().build("/shortvideo/ShortVideoAty")
                  .withString("param", param)
                  .withString("TITLE", title)
                  .navigation();
                break;
            case "linking": {
                // Same as the "linking" case in to(): a null param opens nothing, and the return
                // ends the method.
                if (param == null) return;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(param));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    Utils.getApp().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return;
            }
            case "account_delete":
                AtyIntent.toAty("/login/logout");
                break;
            case "articlecate":
                // jumpTo catches "articlecate" before the fallback, so payloads open
                // "/article/cate" with the full JSON. A direct to("articlecate", ...) opens the
                // column screen instead.
                router.build("/article/cate").withString("param", json).navigation();
                break;
            case "history"://历史记录
                router.build("/my/browse").navigation();
                break;
            case "message":
                to("/my/message", "/my/message");
                break;
            case "live_cate":
                // Opens the special screen in its "live" section, with the full payload as "data".
                router.build("/main/special")
                        .withString("param", "live")
                        .withString("data", json)
                        .navigation();
                break;
            case "red_packet": {
                AtyIntent.toAty("/my/redpacket");
                break;
            }
            case "search_result":
                // "param" must be present and primitive, or getAsString throws.
                ARouter.getInstance().build("/search/SearchResultAty").withString("param",jsonObject.get("param").getAsString()).navigation();
                break;
            case "my_clue":
                // Goes through to(), which opens "/otherstopic/ExposeMyAty" with the empty default
                // param.
                to("konck_my");
                break;
            case "setting"://设置
                router.build("/my/setting").withString("param", param).navigation();
                break;
            default:
                // Any other type is handed to the string mapper with only opentype and param.
                to(opentype, param);
                break;
        }
    }

    /**
     * Shows a confirm/cancel dialog on BaseAty's context. Confirming reads the mini-program fields
     * from the payload and calls AppCallUtil.jumpToWx; cancelling only dismisses.
     */
    private static void showLaunchMiniProgramDialog(JsonObject jsonObject) {
        final CommonDialog dialog = new CommonDialog(BaseAty.getContext());
        dialog.setTitle("即将前往第三方应用").setNegtive("取消").setPositive("确定").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                // Any exception while reading fields or launching is printed and swallowed. For
                // example, a non-numeric miniProgramType makes getAsInt throw, which is caught, so
                // no launch happens.
                try {
                    JsonObject emptyExtDic = new JsonObject();
                    String path = jsonObject.get("path") != null && jsonObject.get("path").isJsonPrimitive() ? jsonObject.get("path").getAsString() : "";
                    String userName = jsonObject.get("userName") != null && jsonObject.get("userName").isJsonPrimitive() ? jsonObject.get("userName").getAsString() : "";
                    JsonObject extDic = jsonObject.get("extDic") != null && jsonObject.get("extDic").isJsonObject() ? jsonObject.get("extDic").getAsJsonObject() : emptyExtDic;
                    // Missing or wrongly shaped fields get defaults: {"userName":"u"} gives path
                    // "", type 0 and extDic "{}". extDic is sent on as a JSON string.
                    int miniProgramType = jsonObject.get("miniProgramType") != null && jsonObject.get("miniProgramType").isJsonPrimitive() ? jsonObject.get("miniProgramType").getAsInt() : 0;
                    AppCallUtil.jumpToWx(BaseApp.getAppContext(), userName, path, miniProgramType, GsonUtils.toJson(extDic));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNegativeClick() {
                // Cancel only closes the dialog; nothing is launched.
                dialog.dismiss();
            }

            @Override
            public void onDialogDismiss() {

            }
        }).show();
    }
}
