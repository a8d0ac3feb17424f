/*
 * Turns each request into a Retrofit Call from one of the ApiCore service groups (initCq, initDis,
 * initJava, initUser) and passes it, with the caller's BaseCallBack, to the inherited requestData.
 * The class is a stateless singleton reached through instance(); no method returns a value, so
 * results come back only through the callback. Some methods first build a JSON body or a parameter
 * map, add the app-wide BaseApp.orgid and a fixed key string, or pick between two endpoints based
 * on an argument.
 */
package com.belbevik.core.common;

import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.JsonObject;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsCollectBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsLikeBean;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CommonRepository extends BaseRepository {

    /**
     * Created eagerly when the class loads, so instance() needs no locking.
     */
    private static final CommonRepository COMMON_REPOSITORY = new CommonRepository();

    public static CommonRepository instance() {
        return COMMON_REPOSITORY;
    }

    /**
     * 顶部切换新闻
     *
     * @param offset
     * @param sysid  为article_sub时请求订阅新闻
     * @param cntid
     * @param callBack
     */
    public void requestTopData(int offset, String sysid, String cntid, BaseCallBack<ApiResponse> callBack) {
        // A sysid of "article_sub" switches to the subscription endpoint with a fixed "article"
        // type; in that case sysid itself is not sent.
        Call call = "article_sub".equals(sysid) ?
                ApiCore.initCq().requestSubsNews(offset,"article",cntid) :
                ApiCore.initCq().requestNews(offset, sysid ,cntid);
        requestData(call,callBack);

    }

    /**
     * 请求新闻
     *
     * @param offset
     * @param page
     * @param callBack
     */
    public void requestNews(String offset, int page, BaseCallBack<ApiResponse> callBack) {
        requestData(ApiCore.initCq().requestNews(offset, page),callBack);
    }

    /**
     * 检查升级
     *
     * @param callBack
     */
    public void checkVersion(BaseCallBack<ApiResponse<UpdateBean>> callBack) {
        // Sends the installed version name and the platform string "android", so the server can
        // decide whether an update applies.
        requestData(ApiCore.initCq().checkVersion(AppUtils.getAppVersionName(), "android") , callBack);
    }

    /**
     * 文章分享道具卡
     * @param id
     * @param callBack
     */
    public void getArticleShare(String id,BaseCallBack<ResponseBody> callBack){
        requestData(ApiCore.initCq().getArticleShare(id),callBack);
    }

    /**
     * 直播分享道具卡
     * @param id
     * @param callBack
     */
    public void getLiveShare(String id,BaseCallBack<ResponseBody> callBack){
        requestData(ApiCore.initCq().getLiveShare(id),callBack);
    }

    /**
     * 电视台分享
     *
     * @param id
     * @param type
     * @param callBack
     */
    public void getTvShare(String id, String type, BaseCallBack<ResponseBody> callBack) {
        requestData(ApiCore.initCq().getTvShare(id,type),callBack);
    }

    /**
     * 问政分享
     *
     * @param id
     * @param callBack
     */
    public void getPoliticsShare(String id, BaseCallBack<ResponseBody> callBack) {
        requestData(ApiCore.initCq().getPoliticsShare(id),callBack);
    }

    /**
     * 分享上报
     * @param articleId
     * @param type
     * @param shareChannel
     * @param callBack
     */
    public void countShareScore(String articleId,String type,String shareChannel,BaseCallBack<JsonObject> callBack){
       requestData(ApiCore.initCq().countShare(articleId, type, shareChannel),callBack);
    }

    /**
     * 获取商城广告
     */
    public void getBaseConfig(BaseCallBack<JsonObject> callBack) {
        requestData(ApiCore.initCq().getBaseConfig(),callBack);
    }

    /**
     * The like, unlike and favorite methods below pass their arguments unchanged and in the same
     * order to the Cq service.
     */
    public void customLikeRequest(String opentype, String articleId, BaseCallBack<ApiResponse<String>> callBack) {
        requestData(ApiCore.initCq().requestLike(opentype, articleId),callBack);
    }

    public void cancleLikeRequest(String opentype, String articleId, BaseCallBack<ApiResponse<String>> callBack) {
        requestData(ApiCore.initCq().cancleLike(opentype, articleId),callBack);
    }

    public void articleLikeRequest(String sysid, String id, BaseCallBack<ApiResponse<String>> callBack) {
        requestData(ApiCore.initCq().requestArticleLike(sysid, id),callBack);
    }

    public void articleCancleLikeRequest(String id, BaseCallBack<ApiResponse<String>> callBack) {
        requestData(ApiCore.initCq().cancleArticleLike(id),callBack);
    }

    /**
     * The parameter names do not match the ViewModel's. Arguments are passed by position: its id,
     * type, reason and msg arrive as title, id, type and msg.
     */
    public void report(String title, String id, String type, String msg, BaseCallBack<ApiResponse<Integer>> callBack) {
        requestData(ApiCore.initCq().report(title, id, type, msg),callBack);
    }

    public void customFavoritesRequest(String title, String opentype, String articleId, String type, BaseCallBack<ApiResponse<String>> callBack) {
        requestData(ApiCore.initCq().requestFavorites(title, opentype, articleId, type),callBack);
    }

    public void customCancleFavoritesRequest(String type, String articleId, BaseCallBack<ApiResponse<String>> callBack) {
        requestData(ApiCore.initCq().cancleFavorites(type, articleId),callBack);
    }

    public void politicsFavoritesRequest(String id, BaseCallBack<ApiResponse<PoliticsCollectBean>> callBack) {
        try {
            JsonObject jsonObject = new JsonObject();
            // The id travels in a JSON body under answerIdStr for the Java service, rather than as
            // a plain argument.
            jsonObject.addProperty("answerIdStr", id);
            requestData(ApiCore.initJava().requestPoliticsFavorites(jsonObject),callBack);
        }catch (Exception e){

        }
    }

    public void toCommentRequest(String commentContent, String programId, String type, String columnKey, BaseCallBack<JsonObject> callBack) {
        // The argument order differs from this method's: programId comes before commentContent.
        // The org id, a fixed key string, columnKey, four empty strings and 2 fill the remaining
        // slots.
        requestData(ApiCore.initDis().toComment(programId, commentContent, type, BaseApp.orgid, "6ce2de4db43a11eaa577005056a8394c", columnKey, "", "", "", "", 2),callBack);
    }

    public void politicsPriase(String id, BaseCallBack<ApiResponse<PoliticsLikeBean>> callBack) {
        try {
            // Builds the same answerIdStr body as politicsFavoritesRequest but calls the praise
            // endpoint. Exceptions raised while building the call are logged.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("answerIdStr", id);
            requestData(ApiCore.initJava().politicsPriase(jsonObject),callBack);
        }catch (Exception e){
            Log.e("11",e.getMessage());
        }
    }

    /**
     * The callback comes first, unlike the other methods. author_id and type are passed through
     * in that order.
     */
    public void requestAddSub(BaseCallBack<JsonObject> callBack, String author_id,int type) {
        requestData(ApiCore.initCq().requestAddSub(author_id, type),callBack);
    }

    /**
     * 获取评论数量
     *
     * @param classifyKey
     * @param programId
     */
    public void getCommentNumber(String classifyKey, String programId, BaseCallBack<ApiResponse<String>> callBack) {
        // Uses the same fixed key as toCommentRequest, but here the key comes before the org id
        // and programId goes last.
        requestData(ApiCore.initDis().getCommentNumber(classifyKey, "6ce2de4db43a11eaa577005056a8394c", BaseApp.orgid, programId),callBack);
    }

    public void requestCommentall(String programId, String type, BaseCallBack<JsonObject> callBack) {
        // Here the order is programId, type, org id, then the fixed key.
        requestData(ApiCore.initDis().requestCommentall(programId, type, BaseApp.orgid, "6ce2de4db43a11eaa577005056a8394c"),callBack);
    }

    public void removeMyComment(final String commentKey, String platformKey, String loginId, BaseCallBack<ApiResponse> callBack) {
        // The form keys are commentKey, platformKey, orgKey and loginId. orgKey always comes from
        // BaseApp.orgid rather than from the caller.
        Map<String, String> params = new HashMap<>(16);
        params.put("commentKey", commentKey);
        params.put("platformKey", platformKey);
        params.put("orgKey", BaseApp.orgid);
        params.put("loginId", loginId);
        requestData(ApiCore.initDis().removeMyComment(params),callBack);
    }

    /**
     *设置黑名单
     * @param blackId 被拉入黑名单用户id
     * @param module 模块
     */
    public void setBlack(String blackId, String module, BaseCallBack<JsonObject> callBack) {
        Map<String, String> params = new HashMap<>();
        // The user service expects the blocked member under blockMemberid, alongside the module.
        params.put("blockMemberid", blackId);
        params.put("module", module);
        requestData(ApiCore.initUser().setBlack(params),callBack);
    }

    /**
     * 设置屏蔽
     * @param id 被屏蔽者
     * @param module 模块，为空时走问答接口
     */
    public void setUninterest(String id, String module, BaseCallBack<JsonObject> callBack){
        Call call;
        // ObjectUtils.isEmpty treats both null and "" as empty. That path sends the id in a map
        // under idStr to the Java service; any other module goes to the Cq service with id and
        // module as separate arguments.
        if (ObjectUtils.isEmpty(module)) {
            Map<String, String> params = new HashMap<>();
            params.put("idStr", id);
            call = ApiCore.initJava().setWendaUninterest(params);
        }
        else {
            call = ApiCore.initCq().setUninterest(id, module);
        }
        requestData(call, callBack);
    }
}
