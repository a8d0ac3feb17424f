/*
 * Wraps the user-area network calls behind one shared instance. Each public method builds an
 * ApiUsers with init, passing either a base constant or nothing. It asks that object for the
 * matching call with the caller's arguments. It then hands the call, with the caller's callback,
 * to the inherited requestData. No method keeps state between calls, and arguments pass through
 * unchanged apart from a few methods that add fixed values or app-wide ids. Results reach the
 * caller only through the callback, typed per method as an ApiResponse wrapper, a raw JsonObject
 * or a ResponseBody.
 */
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
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AppUtils;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Holds nothing but its single instance, so every call is independent of the others. The init
 * argument differs from method to method, even between related calls, so check it against ApiUsers
 * when adding or moving a method.
 */
public class UserRepository extends BaseRepository {

    /**
     * Created eagerly when the class loads; together with the private constructor, this makes
     * getInstance return the same object every time.
     */
    private static final UserRepository INSTANCE = new UserRepository();

    private UserRepository() {
    }

    public static UserRepository getInstance() {
        return INSTANCE;
    }

    /**
     * 上传图片
     */
    public void uploadAvatar(MultipartBody.Part body, BaseCallBack<ApiResponse<UserEntity>> callBack) {
        // Uses the default base, like the other profile, message and invite calls; the multipart
        // part is passed on exactly as the caller built it.
        ApiUsers apiUsers = ApiUsers.init(ApiUsers.BASE_DEFAULT);
        requestData(apiUsers.uploadAvatar(body), callBack);
    }

    public void editUserInfo(RequestBody params, BaseCallBack<ApiResponse<UserEntity>> callBack) {
        ApiUsers apiUsers = ApiUsers.init(ApiUsers.BASE_DEFAULT);
        requestData(apiUsers.editUserInfo(params), callBack);
    }

    public void logout(BaseCallBack<ApiResponse<String>> callBack) {
        ApiUsers apiUsers = ApiUsers.init(ApiUsers.BASE_DEFAULT);
        requestData(apiUsers.logout(), callBack);
    }

    public void setPushKey(RequestBody params, BaseCallBack<JsonObject> callBack) {
        ApiUsers apiUsers = ApiUsers.init(ApiUsers.BASE_DEFAULT);
        requestData(apiUsers.setPushKey(params), callBack);
    }

    public void payAccount(BaseCallBack<ApiResponse<JsonObject>> callBack) {
        // Only this account call uses BASE_RED_PACKET, while the red-packet record, cash-out, pay
        // rule and binding calls below use the no-argument init.
        ApiUsers apiUsers = ApiUsers.init(ApiUsers.BASE_RED_PACKET);
        requestData(apiUsers.payAccount(), callBack);
    }

    /**
     * page and pageSize go through unchanged with no range check here, so this layer accepts zero
     * or negative values as given.
     */
    public void redPacketRecord(int page, int pageSize, BaseCallBack<ApiResponse<RedPacketEntity>> callBack) {
        ApiUsers apiUsers = ApiUsers.init();
        requestData(apiUsers.redPacketRecord(page, pageSize), callBack);
    }

    public void cashOutRecord(int page, int pageSize, BaseCallBack<ApiResponse<JsonObject>> callBack) {
        ApiUsers apiUsers = ApiUsers.init();
        requestData(apiUsers.cashOutRecord(page, pageSize), callBack);
    }

    /**
     * The amount stays a String and is neither parsed nor format-checked here.
     */
    public void cashOutMoney(String money, BaseCallBack<JsonObject> callBack) {
        ApiUsers apiUsers = ApiUsers.init();
        requestData(apiUsers.cashOutMoney(money), callBack);
    }

    public void getPayRule(BaseCallBack<ApiResponse<PayRulesEntity>> callBack) {
        ApiUsers apiUsers = ApiUsers.init();
        requestData(apiUsers.getPayRule(), callBack);
    }

    public void bindAccount(String account, String name, BaseCallBack<JsonObject> callBack) {
        ApiUsers apiUsers = ApiUsers.init();
        requestData(apiUsers.bindAccount(account, name), callBack);
    }

    public void unbindAccount(BaseCallBack<JsonObject> callBack) {
        ApiUsers apiUsers = ApiUsers.init();
        requestData(apiUsers.unbindAccount(), callBack);
    }

    public void getTickets(int page, int pageSize, int state, int couponType, BaseCallBack<ApiResponse<ArrayList<CardTicketEntity>>> callBack) {
        // The ticket list and write-off records go to the card base. getTicketsQrcode below calls
        // a getMyTicket overload without state and couponType, on the no-argument init base.
        ApiUsers apiUsers = ApiUsers.init(ApiUsers.BASE_CARD);
        requestData(apiUsers.getMyTicket(page, pageSize, state, couponType), callBack);
    }

    public void getSellerRecord(int status, int page, int pageSize, BaseCallBack<ApiResponse<WriteOffRecordEntity>> callBack) {
        ApiUsers apiUsers = ApiUsers.init(ApiUsers.BASE_CARD);
        requestData(apiUsers.getSellerRecord(status, page, pageSize), callBack);
    }

    /**
     * Collects, follow count, cancel-all-follow and the function list go to ApiConstance.API_CORE
     * instead of an ApiUsers base constant.
     */
    public void getMyCollects(int page, int pagetSize, BaseCallBack<JsonObject> callBack) {
        ApiUsers apiUsers = ApiUsers.init(ApiConstance.API_CORE);
        requestData(apiUsers.getMyCollects(page, pagetSize), callBack);
    }

    public void getMyComment(int page, int pageSize, BaseCallBack<ApiResponse<ArrayList<CommentEntity>>> callBack) {
        ApiUsers apiUsers = ApiUsers.init(ApiUsers.BASE_COMMENT);
        // Puts the id from AppUtils.getOrgId and a fixed app-id string before page and pageSize,
        // and a constant 1 after them, so callers supply only paging.
        requestData(apiUsers.getMyComment(AppUtils.getOrgId(), "YOUR_COMMENT_APP_ID", page, pageSize, 1), callBack);
    }

    /**
     * Unlike most paged calls here, page and pageSize are Strings, so the caller formats them.
     */
    public void getMyFocus(String page, String pageSize, BaseCallBack<JsonObject> callBack) {
        ApiUsers apiUsers = ApiUsers.init();
        requestData(apiUsers.getMyFocus(page, pageSize), callBack);
    }

    public void getMyFans(String page, String pageSize, BaseCallBack<JsonObject> callBack) {
        ApiUsers apiUsers = ApiUsers.init();
        requestData(apiUsers.getMyFans(page, pageSize), callBack);
    }

    /**
     * The callback receives the raw ResponseBody instead of parsed JSON, so the caller has to read
     * the content itself.
     */
    public void getTicketsQrcode(int id, int cateid, BaseCallBack<ResponseBody> callBack) {
        ApiUsers apiUsers = ApiUsers.init();
        requestData(apiUsers.getMyTicket(id, cateid), callBack);
    }

    public void verifyTicketCode(String code, BaseCallBack<JsonObject> callBack) {
        // Verification uses BASE_CARD, the same base as the ticket list and write-off records.
        ApiUsers apiUsers = ApiUsers.init(ApiUsers.BASE_CARD);
        requestData(apiUsers.ticketVerify(code), callBack);
    }

    public void inviteUser(RequestBody params, BaseCallBack<JsonObject> callBack) {
        ApiUsers apiUsers = ApiUsers.init(ApiUsers.BASE_DEFAULT);
        requestData(apiUsers.inviteUser(params), callBack);
    }

    public void getInvitedUsers(int page, int pageSize, BaseCallBack<ApiResponse<JsonObject>> callBack) {
        ApiUsers apiUsers = ApiUsers.init(ApiUsers.BASE_DEFAULT);
        requestData(apiUsers.inviteUsersList(page, pageSize), callBack);
    }

    public void getMyMessage(int page, int pageSize, int type, String key, BaseCallBack<ApiResponse<ArrayList<NoticeEntity>>> callBack) {
        ApiUsers apiUsers = ApiUsers.init(ApiUsers.BASE_DEFAULT);
        // type and key are forwarded unchanged alongside paging.
        requestData(apiUsers.getMyMessage(page, pageSize, type, key), callBack);
    }

    public void readMessage(RequestBody params, BaseCallBack<JsonObject> callBack) {
        // Marking read uses the no-argument init, while the message list and unread count use
        // BASE_DEFAULT.
        ApiUsers apiUsers = ApiUsers.init();
        requestData(apiUsers.readMessage(params), callBack);
    }

    public void getMySubscribe(int page, int pageSize, BaseCallBack<JsonObject> callBack) {
        // BASE_FRIEND serves subscriptions, feedback, the live list, points and comment titles.
        ApiUsers apiUsers = ApiUsers.init(ApiUsers.BASE_FRIEND);
        requestData(apiUsers.getMySubscribe(page, pageSize), callBack);
    }

    public void feedback(String content, String gallery, BaseCallBack<ApiResponse<String>> callBack) {
        ApiUsers apiUsers = ApiUsers.init(ApiUsers.BASE_FRIEND);
        requestData(apiUsers.feedback(content, gallery), callBack);
    }

    public void getMyLive(int page, int pageSize, BaseCallBack<JsonObject> callBack) {
        ApiUsers apiUsers = ApiUsers.init(ApiUsers.BASE_FRIEND);
        // Passes a fixed 10 as the third argument after paging, which the caller cannot change.
        requestData(apiUsers.myLiveList(page, pageSize, 10), callBack);
    }

    public void editLiveInfo(int id, String title, String cover, BaseCallBack<JsonObject> callBack) {
        // Editing and deleting a live entry use the no-argument init, unlike the live list on
        // BASE_FRIEND.
        ApiUsers apiUsers = ApiUsers.init();
        requestData(apiUsers.editLiveInfo(id, title, cover), callBack);
    }

    public void delLive(int id, BaseCallBack<ApiResponse<String>> callBack) {
        ApiUsers apiUsers = ApiUsers.init();
        requestData(apiUsers.deleteLive(id), callBack);
    }

    public void myAskQuestion(int page, String status, BaseCallBack<JsonObject> callBack) {
        // Here page is an int but status is a String, and both are passed through unchanged.
        ApiUsers apiUsers = ApiUsers.init(ApiConstance.BASE_URL_GOVASK);
        requestData(apiUsers.myAskGovernment(page, status), callBack);
    }

    //获取我的积分
    public void getMyIntegral(BaseCallBack<ApiResponse<String>> callBack) {
        ApiUsers apiUsers = ApiUsers.init(ApiUsers.BASE_FRIEND);
        requestData(apiUsers.myIntegral(), callBack);
    }

    //获取我的积分数量
    public void getMyIntegralNumber(BaseCallBack<ApiResponse<String>> callBack) {
        ApiUsers apiUsers = ApiUsers.init(ApiUsers.BASE_FRIEND);
        requestData(apiUsers.myIntegralNumber(), callBack);
    }

    //获取评论标题
    public void getCommentTitle(String ids, BaseCallBack<ApiResponse<ArrayList<CommentTitleEntity>>> callBack) {
        ApiUsers apiUsers = ApiUsers.init(ApiUsers.BASE_FRIEND);
        // ids goes out as one String; any joining of several ids is left to the caller.
        requestData(apiUsers.getCommentTitle(ids), callBack);
    }

    public void getMyunReadMessage(BaseCallBack<ApiResponse<Integer>> callBack) {
        ApiUsers apiUsers = ApiUsers.init(ApiUsers.BASE_DEFAULT);
        // The count arrives as an Integer inside the ApiResponse wrapper.
        requestData(apiUsers.getMyUnReadMessage(), callBack);
    }

    public void cancelFocus(BaseCallBack<JsonObject> callBack) {
        ApiUsers apiUsers = ApiUsers.init(ApiConstance.API_CORE);
        // Takes no target, because it calls cancelAllFollow.
        requestData(apiUsers.cancelAllFollow(), callBack);
    }

    public void getFollowNum(BaseCallBack<JsonObject> callBack) {
        ApiUsers apiUsers = ApiUsers.init(ApiConstance.API_CORE);
        requestData(apiUsers.getFollowNum(), callBack);
    }

    /**
     * 获取用户开放功能列表
     */
    public void getMyFunctionList(BaseCallBack<ApiResponse<JsonObject>> callBack) {
        ApiUsers apiUsers = ApiUsers.init(ApiConstance.API_CORE);
        requestData(apiUsers.getMyFunctionList(), callBack);
    }

    public void getTicketDetail(String ticketId,BaseCallBack<ApiResponse<TicketDetailBean>> callBack){
        // Only this method uses API_LOGIN_CARD_BASE.
        ApiUsers apiUsers = ApiUsers.init(ApiConstance.API_LOGIN_CARD_BASE);
        // ticketId fills both the first and the third parameter, with BaseApp.orgid between them.
        // Keep this order if the ApiUsers signature changes.
        requestData(apiUsers.getTicketDetail(ticketId, BaseApp.orgid,ticketId), callBack);
    }

    public void getBlackList(int pageNum, int pageSize, BaseCallBack<ApiResponse<ArrayList<BlackBean>>> callBack){
        // The blacklist calls and the login check share API_LOGIN.
        ApiUsers apiUsers = ApiUsers.init(ApiConstance.API_LOGIN);
        requestData(apiUsers.getBlackList(pageNum,pageSize), callBack);
    }

    public void removeBlackList(String targetId,BaseCallBack<JsonObject> callBack){
        ApiUsers apiUsers = ApiUsers.init(ApiConstance.API_LOGIN);
        requestData(apiUsers.removeBlackList(targetId), callBack);
    }

    public void isLogin(BaseCallBack<JsonObject> callBack){
        ApiUsers apiUsers = ApiUsers.init(ApiConstance.API_LOGIN);
        requestData(apiUsers.isLogin(), callBack);
    }

}
