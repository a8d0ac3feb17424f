package com.belbevik.componentcommon.discuss.activity;

import com.google.gson.JsonObject;
import com.belbevik.componentcommon.discuss.thinktank.ThinkTankSeach;
import com.belbevik.core.net.ApiResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/***
 * 网络请求地址
 */
public interface NetServer {
    /**
     * 评论点赞
     */
    @POST("comment_page/praise")
    Call<JsonObject> commonPraise(@Query("commentKey") String commentKey);

    /**
     * 评论取消点赞
     */
    @POST("comment_page/cancel_praise")
    Call<JsonObject> commonCancelPraise(@Query("commentKey") String commentKey);


    /**
     * @Description 保存评论
     */
    @POST("comment_page/save_comment")
    Call<JsonObject> commonSaveContent(@Query("programId") String programId, @Query("commentContent") String commentContent, @Query("classifyKey") String classifyKey, @Query("orgKey") String orgKey, @Query("platformKey") String platformKey, @Query("columnKey") String columnKey, @Query("atCommentKey") String atCommentKey, @Query("atLoginId") String atLoginId,
                                                @Query("atLoginName") String atLoginName, @Query("redirectStr") String redirectStr, @Query("edition") Integer edition);

    /**
     * @Description 加入黑名单
     */
    @POST("block_page/block_users")
    Call<JsonObject> commonSaveBlack(@Query("blockedUserId") String blockedUserId, @Query("blockedUserName") String blockedUserName, @Query("platformKey") String platformKey);

    /**
     * @Description 举报
     */
    @POST("comment_page/save_report")
    Call<JsonObject> commonReport(@Query("commentKey") String commentKey, @Query("loginName") String loginName, @Query("reason") String reason, @Query("orgKey") String orgKey, @Query("platformKey") String platformKey);

    /**
     * @Description 评论列表
     */
    @GET("comment_page/get_comment_list")
    Call<JsonObject> requestCommentAll(@Query("programId") String programId, @Query("classifyKey") String classifyKey, @Query("orgKey") String orgKey, @Query("platformKey") String platformKey, @Query("pageSize") int pageSize, @Query("offset") int offset);

    /***
     * 获取标签
     */
    @GET("classify/lists?page=1&num=7&parent_id=0")
    Call<JsonObject> requestEducationTitle();

    /**
     * @Description 获取教育资讯列表
     */
    @GET("v2/app/widget/entry/index?")
    Call<ApiResponse> requestEducationList(@Query("parentId") String parentId, @Query("page") int page, @Query("type") String style);

    /**
     * @return 智库的搜索热词
     */
    @GET("v2/app/widget/entry/widget_subs_five/info")
    Call<ApiResponse<List<ThinkTankSeach>>> thinkTankList(@Query("widgetid") String parentId);
}
