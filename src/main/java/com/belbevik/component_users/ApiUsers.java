package com.belbevik.component_users;

import com.google.gson.JsonObject;
import com.belbevik.component_users.entity.BlackBean;
import com.belbevik.component_users.entity.CardTicketEntity;
import com.belbevik.component_users.entity.CommentEntity;
import com.belbevik.component_users.entity.CommentTitleEntity;
import com.belbevik.component_users.entity.NoticeEntity;
import com.belbevik.component_users.entity.PayRulesEntity;
import com.belbevik.component_users.entity.TicketDetailBean;
import com.belbevik.component_users.entity.WriteOffRecordEntity;
import com.belbevik.component_users.redpacket.RedPacketEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseApi;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 用户中心接口. The interface is both the Retrofit service and its entry: init(baseUrl) points the
 * shared BaseApi.BASE_URL at one backend and builds the service against it, so the base chosen by
 * the caller (not the method) decides which server answers. Paths are relative to that base.
 */
public interface ApiUsers {

    /**
     * 会员服务: profile, push key, invitations and messages
     */
    String BASE_DEFAULT = ApiConstance.API_LOGIN;

    /**
     * 红包账户
     */
    String BASE_RED_PACKET = ApiConstance.API_CORE;

    /**
     * 卡券（商城）
     */
    String BASE_CARD = ApiConstance.API_LOGIN_CARD_BASE;

    /**
     * 评论服务
     */
    String BASE_COMMENT = ApiConstance.API_DIS;

    /**
     * 核心服务: subscriptions, lives, feedback, points, content titles
     */
    String BASE_FRIEND = ApiConstance.API_CORE;

    /**
     * The core service, used by {@link #init()}.
     */
    static ApiUsers init() {
        return init(ApiConstance.API_CORE);
    }

    /**
     * Sets the BASE_URL shared by all BaseApi clients right before building, like the other
     * module Api classes; whichever init ran last decides BASE_URL.
     */
    static ApiUsers init(String baseUrl) {
        BaseApi.BASE_URL = baseUrl;
        return BaseApi.initRetrofit().create(ApiUsers.class);
    }

    // ---------------------------------------------------------------- 会员 (BASE_DEFAULT)

    /**
     * 上传头像: multipart part "file"; data is the user with the new avatar
     */
    @Multipart
    @POST("member/avatar")
    Call<ApiResponse<UserEntity>> uploadAvatar(@Part MultipartBody.Part file);

    /**
     * 修改资料: JSON {nickname, sex, birthday, signature}; data is the updated user
     */
    @POST("member/edit")
    Call<ApiResponse<UserEntity>> editUserInfo(@Body RequestBody params);

    @GET("member/logout")
    Call<ApiResponse<String>> logout();

    /**
     * JSON {pushkey, jpushkey}
     */
    @POST("member/pushkey")
    Call<JsonObject> setPushKey(@Body RequestBody params);

    /**
     * 填写邀请码: JSON {invitecode}; data is the message to show
     */
    @POST("member/invite")
    Call<JsonObject> inviteUser(@Body RequestBody params);

    /**
     * 我邀请的好友: data {infos: [...], total}
     */
    @GET("member/invite/list")
    Call<ApiResponse<JsonObject>> inviteUsersList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 我的消息 of one NoticeType code (other codes: all messages)
     */
    @GET("member/message")
    Call<ApiResponse<ArrayList<NoticeEntity>>> getMyMessage(@Query("page") int page,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("type") int type,
                                                            @Query("key") String key);

    /**
     * 未读消息数
     */
    @GET("member/message/unread")
    Call<ApiResponse<Integer>> getMyUnReadMessage();

    // ---------------------------------------------------------------- 登录服务 (API_LOGIN)

    @GET("member/islogin")
    Call<JsonObject> isLogin();

    @GET("block/list")
    Call<ApiResponse<ArrayList<BlackBean>>> getBlackList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 移出黑名单; only code 1 counts as removed, otherwise data is the message
     */
    @FormUrlEncoded
    @POST("block/remove")
    Call<JsonObject> removeBlackList(@Field("blockMemberid") String targetId);

    // ---------------------------------------------------------------- 红包 (core)

    /**
     * 红包账户: data {money (分), alipay_account ("" when none is bound)}
     */
    @GET("v1/app/redpacket/account")
    Call<ApiResponse<JsonObject>> payAccount();

    /**
     * 红包记录: data {lists: [...]}
     */
    @GET("v1/app/redpacket/record")
    Call<ApiResponse<RedPacketEntity>> redPacketRecord(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 提现记录: data {lists: [...]}
     */
    @GET("v1/app/redpacket/cashout/record")
    Call<ApiResponse<JsonObject>> cashOutRecord(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 提现 of money (分, as text); data is the message to show
     */
    @FormUrlEncoded
    @POST("v1/app/redpacket/cashout")
    Call<JsonObject> cashOutMoney(@Field("money") String money);

    @GET("v1/app/redpacket/rule")
    Call<ApiResponse<PayRulesEntity>> getPayRule();

    /**
     * 绑定支付宝账户; data is the message to show
     */
    @FormUrlEncoded
    @POST("v1/app/redpacket/account/bind")
    Call<JsonObject> bindAccount(@Field("alipay_account") String account, @Field("alipay_name") String name);

    @POST("v1/app/redpacket/account/unbind")
    Call<JsonObject> unbindAccount();

    // ---------------------------------------------------------------- 核心服务 (core)

    @GET("v1/app/member/focus")
    Call<JsonObject> getMyFocus(@Query("page") String page, @Query("pageSize") String pageSize);

    @GET("v1/app/member/fans")
    Call<JsonObject> getMyFans(@Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * 卡券二维码 image (PNG) of a held ticket and its coupon category
     */
    @GET("v1/app/store/coupon/qrcode")
    Call<ResponseBody> getMyTicket(@Query("id") int id, @Query("cateid") int cateid);

    /**
     * 标记消息已读: JSON {id}
     */
    @POST("v1/app/message/read")
    Call<JsonObject> readMessage(@Body RequestBody params);

    /**
     * 修改直播标题、封面; data is the message to show
     */
    @FormUrlEncoded
    @POST("v2/app/live/my/edit")
    Call<JsonObject> editLiveInfo(@Field("live_id") int id, @Field("title") String title, @Field("poster") String poster);

    @FormUrlEncoded
    @POST("v2/app/live/my/delete")
    Call<ApiResponse<String>> deleteLive(@Field("live_id") int id);

    /**
     * 我的订阅: data {infos: [...], total}
     */
    @GET("v2/osps/app/official_account/my")
    Call<JsonObject> getMySubscribe(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 意见反馈; gallery is a JSON array of uploaded images or ""
     */
    @FormUrlEncoded
    @POST("v1/app/feedback")
    Call<ApiResponse<String>> feedback(@Field("content") String content, @Field("gallery") String gallery);

    /**
     * 我的直播: data {infos: [...]}
     */
    @GET("v2/app/live/my")
    Call<JsonObject> myLiveList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("limit") int limit);

    /**
     * 我的积分 page, as HTML
     */
    @GET("v1/app/score/index")
    Call<ApiResponse<String>> myIntegral();

    @GET("v1/app/score/total")
    Call<ApiResponse<String>> myIntegralNumber();

    /**
     * 内容标题 of a JSON array of {"type","id"}; one title per entry, in order
     */
    @GET("v1/app/article/titles")
    Call<ApiResponse<ArrayList<CommentTitleEntity>>> getCommentTitle(@Query("ids") String ids);

    /**
     * 我的收藏: data {lists: [...]}
     */
    @GET("v2/app/favorites/list")
    Call<JsonObject> getMyCollects(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 取消全部关注
     */
    @POST("v2/osps/app/official_account/follow/cancel_all")
    Call<JsonObject> cancelAllFollow();

    /**
     * 关注数: data {followNum}
     */
    @GET("v2/osps/app/official_account/follow/num")
    Call<JsonObject> getFollowNum();

    /**
     * 我的页面配置: data {infos: [...], menus: [...], top: {...}}
     */
    @GET("v1/app/config/mycenter")
    Call<ApiResponse<JsonObject>> getMyFunctionList();

    // ---------------------------------------------------------------- 卡券 (BASE_CARD)

    /**
     * 我的卡券 of one state (1 未使用, 2 已使用) and coupon type (1 优惠券, 2 兑换券)
     */
    @GET("v1/app/store/coupon/my")
    Call<ApiResponse<ArrayList<CardTicketEntity>>> getMyTicket(@Query("page") int page,
                                                               @Query("pageSize") int pageSize,
                                                               @Query("state") int state,
                                                               @Query("coupontype") int coupontype);

    /**
     * 核销记录
     */
    @GET("v1/app/store/coupon/writeoff/record")
    Call<ApiResponse<WriteOffRecordEntity>> getSellerRecord(@Query("status") int status,
                                                            @Query("page") int page,
                                                            @Query("pageSize") int pageSize);

    /**
     * 核销券码; data is the message to show
     */
    @FormUrlEncoded
    @POST("v1/app/store/coupon/verify")
    Call<JsonObject> ticketVerify(@Field("code") String code);

    /**
     * 兑换券详情 of a held ticket. Query values (not a path segment), so a missing id is left out
     * instead of failing when the call is built.
     */
    @GET("v1/app/store/coupon/ticket")
    Call<ApiResponse<TicketDetailBean>> getTicketDetail(@Query("id") String id,
                                                        @Query("_orgid_") String orgId,
                                                        @Query("ticketId") String ticketId);

    // ---------------------------------------------------------------- 评论 (BASE_COMMENT)

    @GET("comment_page/get_my_comment_list")
    Call<ApiResponse<ArrayList<CommentEntity>>> getMyComment(@Query("orgKey") String orgKey,
                                                             @Query("platformKey") String platformKey,
                                                             @Query("page") int page,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("edition") int edition);

    // ---------------------------------------------------------------- 问政 (BASE_URL_GOVASK)

    /**
     * 我的问政 of one status ("" all): data {list: [...]}
     */
    @GET("api_answer/get_my_question_list")
    Call<JsonObject> myAskGovernment(@Query("page") int page, @Query("status") String status);
}
