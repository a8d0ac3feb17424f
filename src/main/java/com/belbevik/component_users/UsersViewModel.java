/*
 * Backs the user-center screens: each public method sends one request through the UserRepository
 * singleton with an anonymous BaseCallBack, and the callback posts the outcome into one LiveData
 * field that the UI observes. Results go through postValue, which hands them to the main thread,
 * so a callback may finish on any thread. Methods deal with failure in different ways: some post
 * null so observers can tell a failed load, some show a toast, and some leave it all to
 * BaseCallBack. The only mutable state besides the LiveData fields is commentMap, which is reused
 * by getCommentTitle.
 */
package com.belbevik.component_users;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_users.entity.BlackBean;
import com.belbevik.component_users.entity.CardTicketEntity;
import com.belbevik.component_users.entity.CollectEntity;
import com.belbevik.component_users.entity.CommentEntity;
import com.belbevik.component_users.entity.CommentTitleEntity;
import com.belbevik.component_users.entity.InviteUserEntity;
import com.belbevik.component_users.entity.LiveInfoEntity;
import com.belbevik.component_users.entity.MyCenterBean;
import com.belbevik.component_users.entity.MyCenterHeaderBean;
import com.belbevik.component_users.entity.MySubscribeEntity;
import com.belbevik.component_users.entity.NoticeEntity;
import com.belbevik.component_users.entity.PayRulesEntity;
import com.belbevik.component_users.entity.TicketDetailBean;
import com.belbevik.component_users.entity.WriteOffRecordEntity;
import com.belbevik.component_users.redpacket.RedPacketCashOutEntity;
import com.belbevik.component_users.redpacket.RedPacketEntity;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsListBeanNew;
import com.belbevik.core.db.UserDao;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.CacheUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class UsersViewModel extends BaseViewModel {

    /**
     * Receives the user returned by uploadAvatar. The builder's setAllowNullValue(true) is what
     * lets onError post null as a failure signal; the other null-posting UnPeekLiveData fields
     * below are built the same way for the same reason.
     */
    public final UnPeekLiveData<UserEntity> userLiveData = new UnPeekLiveData.Builder<UserEntity>().setAllowNullValue(true).create();
    /**
     * Result of editUserInfo: the updated user on success, null on failure.
     */
    public final UnPeekLiveData<UserEntity> editUserLiveData = new UnPeekLiveData.Builder<UserEntity>().setAllowNullValue(true).create();
    /**
     * Holds the server's reply string after a successful logout; a failed logout posts nothing
     * here.
     */
    public final MutableLiveData<String> logoutLiveData = new MutableLiveData<>();
    public final MutableLiveData<JsonObject> pushLiveData = new MutableLiveData<>();
    public final UnPeekLiveData<String> integralLiveData = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();
    public final UnPeekLiveData<String> integralNumberLiveData = new UnPeekLiveData.Builder<String>().setAllowNullValue(true).create();
    /**
     * Raw data object of the pay-account request, passed on without parsing.
     */
    public final MutableLiveData<JsonObject> moneyLiveData = new MutableLiveData<>();
    public final MutableLiveData<PayRulesEntity> ruleLiveData = new MutableLiveData<>();
    public final MutableLiveData<RedPacketEntity> recordLiveData = new MutableLiveData<>();
    /**
     * Only updated when a cash-out page holds at least one entry, so an empty page leaves the
     * previous value in place.
     */
    public final MutableLiveData<ArrayList<RedPacketCashOutEntity>> cashOutLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> cashOutMoneyLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> accountLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> unbindAccountLiveData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<CardTicketEntity>> ticketLiveData = new MutableLiveData<>();
    public final MutableLiveData<WriteOffRecordEntity> sellerRecordData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<CollectEntity>> collectLiveData = new MutableLiveData<>();
    public final UnPeekLiveData<ArrayList<BlackBean>> blackListLiveData = new UnPeekLiveData.Builder<ArrayList<BlackBean>>().setAllowNullValue(true).create();
    public final MutableLiveData<ArrayList<CommentEntity>> commentLiveData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<NoticeEntity>> noticeLiveData = new MutableLiveData<>();
    /**
     * Built with the plain constructor rather than the builder, so setAllowNullValue is not
     * applied here; readMessage only posts the non-null success JSON.
     */
    public final UnPeekLiveData<JsonObject> readMessageLiveData = new UnPeekLiveData<>();
    /**
     * Unread-message count from the server, or null when the request fails.
     */
    public final UnPeekLiveData<Integer> readMyunReadMessage = new UnPeekLiveData.Builder<Integer>().setAllowNullValue(true).create();
    public final MutableLiveData<ArrayList<MySubscribeEntity>> subscribeLiveData = new MutableLiveData<>();
    /**
     * The QR-code image file written by getTicketQrcode.
     */
    public final MutableLiveData<File> qrcodeLiveData = new MutableLiveData<>();
    /**
     * Carries both outcomes of verifyTicketCode: the server's success text or the error message,
     * so observers can't tell them apart by channel alone.
     */
    public final MutableLiveData<String> couponLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> invitedLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<InviteUserEntity>> invitedUsersLiveData = new MutableLiveData<>();
    /**
     * Total number of invited users, read from the "total" field and posted right after the list
     * of the same response.
     */
    public final MutableLiveData<Integer> invitedUsersCount = new MutableLiveData<>();
    public final MutableLiveData<String> feedbackLiveData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<LiveInfoEntity>> liveInfoData = new MutableLiveData<>();
    public final MutableLiveData<String> editLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> delLiveData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<PoliticsListBeanNew>> askLiveData = new MutableLiveData<>();

    /**
     * Single-entry map that pairs the comment list passed to getCommentTitle with the titles
     * returned for it. The same instance is cleared and refilled on every response and posted each
     * time, so observers always receive this one object and only its latest pair.
     */
    private Map<ArrayList<CommentEntity>, ArrayList<CommentTitleEntity>> commentMap = new HashMap<>();
    public final MutableLiveData<Map<ArrayList<CommentEntity>, ArrayList<CommentTitleEntity>>> commentTitleData = new MutableLiveData<>();
    public final MutableLiveData<JsonObject> cancelFocusLiveData = new MutableLiveData<>();
    public final MutableLiveData<JsonObject> followNumLiveData = new MutableLiveData<>();
    public final MutableLiveData<TicketDetailBean> myTicketDetailData = new MutableLiveData<>();
    /**
     * Unlike most fields these four are not final, so the field itself can be replaced, not just
     * its value.
     */
    public UnPeekLiveData<List<CommonNewsBean>> functionList = new UnPeekLiveData.Builder<List<CommonNewsBean>>().setAllowNullValue(true).create();
    public UnPeekLiveData<List<MyCenterBean>> myCenterData = new UnPeekLiveData.Builder<List<MyCenterBean>>().setAllowNullValue(true).create();
    public UnPeekLiveData<MyCenterHeaderBean> myCenterHeaderData = new UnPeekLiveData.Builder<MyCenterHeaderBean>().setAllowNullValue(true).create();
    /**
     * Menu configuration returned by getMyFunctionList; myCenterData above is filled from the
     * local fallback only when that request fails.
     */
    public UnPeekLiveData<JsonObject> myMenuConfigData = new UnPeekLiveData.Builder<JsonObject>().setAllowNullValue(true).create();
    public final MutableLiveData<JsonObject> removeLiveData = new MutableLiveData<>();
    /**
     * Set by isLogin only when the server confirms the session, with the user it returns.
     */
    public final UnPeekLiveData<UserEntity> loginLivedata = new UnPeekLiveData.Builder<UserEntity>().setAllowNullValue(true).create();

    /**
     * Sends the multipart avatar; on success posts the user the server returns, on failure runs
     * BaseCallBack's own error handling and then posts null.
     */
    public void uploadAvatar(MultipartBody.Part body) {
        UserRepository.getInstance().uploadAvatar(body, new BaseCallBack<ApiResponse<UserEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<UserEntity> response) {
                userLiveData.postValue(response.getData());
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                userLiveData.postValue(null);
            }
        });
    }

    /**
     * Same pattern as uploadAvatar, plus a toast with the error text on failure.
     */
    public void editUserInfo(RequestBody body) {
        UserRepository.getInstance().editUserInfo(body, new BaseCallBack<ApiResponse<UserEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<UserEntity> response) {
                editUserLiveData.postValue(response.getData());
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                editUserLiveData.postValue(null);
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * On failure only a toast is shown and logoutLiveData is not touched, so an observer waiting
     * for logout sees no change.
     */
    public void logout() {
        UserRepository.getInstance().logout(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                logoutLiveData.postValue(response.getData());
                //当用户登出应用时，清除用户的uniqid
                PointUtil.setUserUniqueId(null);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * No onError override: failures get only BaseCallBack's default handling and pushLiveData is
     * not updated.
     */
    public void setPushKey(RequestBody body) {
        UserRepository.getInstance().setPushKey(body, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject json) {
                pushLiveData.postValue(json);
            }
        });
    }

    /**
     * Fetches the pay account; the data object is posted as-is, and errors only show a toast.
     */
    public void getPayAccount() {
        UserRepository.getInstance().payAccount(new BaseCallBack<ApiResponse<JsonObject>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonObject> response) {
                moneyLiveData.postValue(response.getData());
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * page and pageSize are forwarded unchanged; failures post nothing.
     */
    public void getRedPacketRecord(int page, int pageSize) {
        UserRepository.getInstance().redPacketRecord(page, pageSize, new BaseCallBack<ApiResponse<RedPacketEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<RedPacketEntity> response) {
                recordLiveData.postValue(response.getData());
            }
        });
    }

    /**
     * Posts a list only when the data object holds a "lists" JSON array with at least one element.
     * For example, {"lists": []} gives array.size() == 0, so nothing is posted and observers keep
     * the last page.
     */
    public void getCashOutRecord(int page, int pageSize) {
        UserRepository.getInstance().cashOutRecord(page, pageSize, new BaseCallBack<ApiResponse<JsonObject>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonObject> response) {
                if (response.getData() != null && response.getData().get("lists").isJsonArray()) {
                    JsonArray array = response.getData().getAsJsonArray("lists");
                    if (array != null && array.size() > 0) {
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds RedPacketCashOutEntity objects instead of generic maps.
                        Type type = new TypeToken<ArrayList<RedPacketCashOutEntity>>() {}.getType();
                        ArrayList<RedPacketCashOutEntity> list = GsonUtils.fromJson(array.toString(), type);
                        cashOutLiveData.postValue(list);
                    }
                }
            }
        });
    }

    /**
     * The amount is turned into text by string concatenation of a float, so 10.5f is sent as
     * "10.5" and 10f as "10.0".
     */
    public void cashOutMoney(float money) {
        UserRepository.getInstance().cashOutMoney("" + money, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                // Posts the "data" field as a plain string (getAsString drops JSON quotes).
                cashOutMoneyLiveData.postValue(response.get("data").getAsString());
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // An empty message or the literal "error" shows no toast; any other message is
                // shown.
                if(!TextUtils.isEmpty(errorMsg) && !"error".equals(errorMsg)){
                    ToastUtils.showShort(errorMsg);
                }
            }
        });
    }

    /**
     * Failures post nothing, so ruleLiveData keeps its previous rules.
     */
    public void getPayRule() {
        UserRepository.getInstance().getPayRule(new BaseCallBack<ApiResponse<PayRulesEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<PayRulesEntity> response) {
                ruleLiveData.postValue(response.getData());
            }
        });
    }

    /**
     * Posts only when "data" is a JSON primitive.
     */
    public void inviteUser(RequestBody body) {
        UserRepository.getInstance().inviteUser(body, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                if (response != null && response.get("data") != null && response.get("data").isJsonPrimitive()) {
                    // toString on a primitive keeps JSON formatting, so a string value "ok" is
                    // posted as "\"ok\"" with its quotes, unlike the getAsString calls used
                    // elsewhere.
                    invitedLiveData.postValue(response.get("data").toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                ToastUtils.showShort(errorMsg);
            }
        });

    }

    /**
     * When data is an object with an "infos" array, posts the parsed list first and then the
     * "total" count; any other shape posts nothing.
     */
    public void getInvitedUsers(int page, int pageSize) {
        UserRepository.getInstance().getInvitedUsers(page, pageSize, new BaseCallBack<ApiResponse<JsonObject>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonObject> response) {
                if (response.getData().isJsonObject() && response.getData().get("infos").isJsonArray()) {
                    List<InviteUserEntity> list = GsonUtils.fromJson(response.getData().getAsJsonArray("infos").toString(),
                            new TypeToken<List<InviteUserEntity>>() {
                            }.getType());
                    invitedUsersLiveData.postValue(list);
                    int count = response.getData().get("total").getAsInt();
                    invitedUsersCount.postValue(count);
                }
            }
        });
    }

    /**
     * account and name are forwarded unchanged; the reply's "data" field is posted as a string.
     */
    public void bindAccount(String account, String name) {
        UserRepository.getInstance().bindAccount(account, name, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                accountLiveData.postValue(response.get("data").getAsString());
            }
        });
    }

    /**
     * Posts the reply's "data" string; failures only get BaseCallBack's default handling.
     */
    public void unbindAccount() {
        UserRepository.getInstance().unbindAccount(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                unbindAccountLiveData.postValue(response.get("data").getAsString());
            }
        });
    }

    /**
     * state and couponType are forwarded unchanged as filters; the parsed ticket list or null is
     * posted.
     */
    public void getTicket(int page, int pageSize, int state, int couponType) {
        UserRepository.getInstance().getTickets(page, pageSize, state, couponType, new BaseCallBack<ApiResponse<ArrayList<CardTicketEntity>>>() {
            @Override
            public void onSdSuccess(ApiResponse<ArrayList<CardTicketEntity>> response) {
                ticketLiveData.postValue(response.getData());
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // Null tells the list that this page failed.
                ticketLiveData.postValue(null);
            }
        });
    }

    /**
     * status filters the write-off records and is forwarded unchanged with the paging values.
     */
    public void getSellerRecord(int status, int page, int pageSize) {
        UserRepository.getInstance().getSellerRecord(status, page, pageSize, new BaseCallBack<ApiResponse<WriteOffRecordEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<WriteOffRecordEntity> response) {
                sellerRecordData.postValue(response.getData());
            }
        });
    }

    /**
     * Returns without posting when "data" is missing or not an object, or when its "lists" is not
     * an array; only a real array is parsed and posted.
     */
    public void getMyCollects(int page, int pageSize) {
        UserRepository.getInstance().getMyCollects(page, pageSize, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                if (response.get("data") == null || !response.get("data").isJsonObject()
                        || !response.get("data").getAsJsonObject().get("lists").isJsonArray()) {
                    return;
                }

                JsonArray jsonArray = response.getAsJsonObject("data").getAsJsonArray("lists");
                ArrayList<CollectEntity> list;
                // With the array check above this branch is not taken in practice, but if it were,
                // null would be posted, the same as the failure signal.
                if (jsonArray == null) {
                    list = null;
                } else {
                    list = GsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<CollectEntity>>() {
                    }.getType());
                }
                collectLiveData.postValue(list);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // Null tells the list that this page failed.
                collectLiveData.postValue(null);
            }
        });
    }

    /**
     * Posts the parsed comment list; failures post null (see the existing note).
     */
    public void getMyComment(int page, int pageSize) {
        UserRepository.getInstance().getMyComment(page, pageSize, new BaseCallBack<ApiResponse<ArrayList<CommentEntity>>>() {
            @Override
            public void onSdSuccess(ApiResponse<ArrayList<CommentEntity>> response) {
                commentLiveData.postValue(response.getData());
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // Null tells the list that this page failed.
                commentLiveData.postValue(null);
            }
        });
    }

    /**
     * Streams the QR image from the response body into "qq.png" under the picture cache folder and
     * posts that File.
     */
    public void getTicketQrcode(int id, int cateid) {
        UserRepository.getInstance().getTicketsQrcode(id, cateid, new BaseCallBack<ResponseBody>() {
            @Override
            public void onSdSuccess(ResponseBody response) {
                InputStream is = response.byteStream();
                // Copies in 2048-byte chunks; read returns -1 at end of stream, which ends the
                // loop, and len limits each write to the bytes actually read.
                byte[] data = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                try {
                    // The file name is appended straight onto the folder string, with no separator
                    // added here.
                    File file = new File(CacheUtils.getPicDir(Utils.getApp()) + "qq.png");
                    // An older image is deleted first so that createNewFile can succeed and the
                    // new code replaces it.
                    if(file != null && file.exists()){
                        file.delete();
                    }
                    // If createNewFile returns false, nothing is written and qrcodeLiveData is not
                    // updated.
                    if (file.createNewFile()) {
                        fos = new FileOutputStream(file);
                        while ((len = is.read(data)) != -1) {
                            fos.write(data, 0, len);
                        }
                        qrcodeLiveData.postValue(file);
                        fos.flush();
                        fos.close();
                    }
                    is.close();
                } catch (IOException e) {
                    // An IOException is only printed; nothing is posted, so observers get no
                    // signal on this path.
                    e.printStackTrace();
                } finally {
                    // The finally block closes both streams again whether or not the try finished;
                    // closeQuietly accepts null, so a fos that was never opened causes no error.
                    closeQuietly(fos);
                    closeQuietly(is);
                }

            }
        });
    }

    public void getMyFocus(String page, String pageSize) {
        UserRepository.getInstance().getMyFocus(page, pageSize, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {

            }
        });
    }

    public void getMyFans(String page, String pageSize) {
        UserRepository.getInstance().getMyFans(page, pageSize, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {

            }
        });
    }

    /**
     * Posts the "data" string only when it is a primitive; on failure the error message goes into
     * the same LiveData.
     */
    public void verifyTicketCode(String code) {
        UserRepository.getInstance().verifyTicketCode(code, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject json) {
                if (json.get("data").isJsonPrimitive()) {
                    couponLiveData.postValue(json.get("data").getAsString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                couponLiveData.postValue(errorMsg);
            }
        });

    }

    /**
     * type and key are forwarded unchanged as the message category and search value.
     */
    public void getMyMessage(int page, int pageSize, int type, String key) {
        UserRepository.getInstance().getMyMessage(page, pageSize, type, key, new BaseCallBack<ApiResponse<ArrayList<NoticeEntity>>>() {
            @Override
            public void onSdSuccess(ApiResponse<ArrayList<NoticeEntity>> response) {
                noticeLiveData.postValue(response.getData());
            }
        });
    }

    /**
     * Posts the whole reply JSON on success; nothing is posted on failure.
     */
    public void readMessage(RequestBody body) {
        UserRepository.getInstance().readMessage(body, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject json) {
                readMessageLiveData.postValue(json);
            }
        });
    }

    /**
     * Returns quietly when "data" is missing or not an object; the instanceof check is also false
     * for a missing "infos", so that case returns too. Failures post null.
     */
    public void getMySubscribe(int page, int pageSize) {
        UserRepository.getInstance().getMySubscribe(page, pageSize, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                if (response.get("data") == null || !response.get("data").isJsonObject()
                        || !(response.get("data").getAsJsonObject().get("infos") instanceof JsonArray)) {
                    return;
                }

                JsonArray lists = response.getAsJsonObject("data").getAsJsonArray("infos");
                if (lists != null) {
                    Type type = new TypeToken<ArrayList<MySubscribeEntity>>() {}.getType();
                    ArrayList<MySubscribeEntity> subscribeList = GsonUtils.fromJson(lists.toString(), type);
                    subscribeLiveData.postValue(subscribeList);
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                subscribeLiveData.postValue(null);
            }
        });
    }

    /**
     * content and gallery are sent as given; the server's reply string is posted.
     */
    public void feedback(String content, String gallery) {
        UserRepository.getInstance().feedback(content, gallery, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                feedbackLiveData.postValue(response.getData());
            }
        });
    }

    /**
     * Posts the parsed live list only when data.infos is an array; there is no onError override,
     * so failures post nothing.
     */
    public void getMyLiveList(int page, int pageSize) {
        UserRepository.getInstance().getMyLive(page, pageSize, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                if (response == null || response.get("data") == null || !response.get("data").isJsonObject()
                        || !response.get("data").getAsJsonObject().get("infos").isJsonArray()) {
                    return;
                }

                JsonArray jsonArray = response.getAsJsonObject("data").getAsJsonArray("infos");
                if (jsonArray != null) {
                    ArrayList<LiveInfoEntity> list = GsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<LiveInfoEntity>>() {
                    }.getType());
                    liveInfoData.postValue(list);
                }
            }
        });
    }


    /**
     * Posts the reply's "data" string only when it is a primitive; failures show the error text as
     * a toast.
     */
    public void editLiveInfo(int live_id, String title, String poster) {
        UserRepository.getInstance().editLiveInfo(live_id, title, poster, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                if (response != null && response.get("data") != null && response.get("data").isJsonPrimitive()) {
                    editLiveData.postValue(response.get("data").getAsString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * Posts the reply string after deleting the live entry with the given id.
     */
    public void delLiveInfo(int live_id) {
        UserRepository.getInstance().delLive(live_id, new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                delLiveData.postValue(response.getData());
            }
        });
    }

    /**
     * Two outcomes are told apart: a missing or non-object "data" posts null, while an object
     * whose "list" is not an array posts nothing. A failed request also posts null.
     */
    public void getMyAskQuestion(int page, String status) {
        UserRepository.getInstance().myAskQuestion(page, status, new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                if (response == null || !response.get("data").isJsonObject()) {
                    askLiveData.postValue(null);
                    return;
                }

                if (response.getAsJsonObject("data").get("list").isJsonArray()) {
                    JsonArray jsonArray = response.getAsJsonObject("data").getAsJsonArray("list");
                    ArrayList<PoliticsListBeanNew> list = null;
                    if (jsonArray != null) {
                        list = GsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<PoliticsListBeanNew>>() {
                        }.getType());
                    }
                    askLiveData.postValue(list);
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                askLiveData.postValue(null);
            }
        });
    }

    /**
     * Posts the string data returned by getMyIntegral.
     */
    public void getMyIntegral() {
        UserRepository.getInstance().getMyIntegral(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                integralLiveData.postValue(response.getData());
            }
        });
    }

    /**
     * Posts the string data returned by getMyIntegralNumber.
     */
    public void getMyIntegralNumber() {
        UserRepository.getInstance().getMyIntegralNumber(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                integralNumberLiveData.postValue(response.getData());
            }
        });
    }

    /**
     * 查询评论标题
     */
    public void getCommentTitle(ArrayList<CommentEntity> comments, String ids) {
        // ids goes to the server; comments is not sent and only becomes the key in commentMap, so
        // observers get back the list they asked about along with its titles.
        UserRepository.getInstance().getCommentTitle(ids, new BaseCallBack<ApiResponse<ArrayList<CommentTitleEntity>>>() {
            @Override
            public void onSdSuccess(ApiResponse<ArrayList<CommentTitleEntity>> response) {
                commentMap.clear();
                commentMap.put(comments, response.getData());
                commentTitleData.postValue(commentMap);
            }
        });
    }

    /**
     * 查询用户是否有未读消息
     */
    public void getMyunReadMessage() {
        // Posts the count on success and null on failure, so observers can tell "no count" apart
        // from a zero count.
        UserRepository.getInstance().getMyunReadMessage(new BaseCallBack<ApiResponse<Integer>>() {
            @Override
            public void onSdSuccess(ApiResponse<Integer> response) {
                readMyunReadMessage.postValue(response.getData());
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                readMyunReadMessage.postValue(null);
            }
        });
    }

    /**
     * 取消关注
     */
    public void cancelFocus() {
        // Posts the whole reply JSON; no error handler is added.
        UserRepository.getInstance().cancelFocus(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                cancelFocusLiveData.postValue(response);
            }
        });
    }

    /**
     * 获取关注列表个数
     */
    public void getFollowNum() {
        // Posts the whole reply JSON with the follow count; failures post nothing.
        UserRepository.getInstance().getFollowNum(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                followNumLiveData.postValue(response);
            }
        });
    }


    /**
     * 获取功能列表
     */
    public void getMyFunctionList() {
        // On success the server's menu config is posted. On failure functionList is set to null
        // and myCenterData gets the local fallback menu.
        UserRepository.getInstance().getMyFunctionList(new BaseCallBack<ApiResponse<JsonObject>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonObject> response) {
                try {
                    myMenuConfigData.postValue(response.getData());
                } catch (Exception e) {
                    setMyCenterNullData();
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                functionList.postValue(null);
                setMyCenterNullData();
            }
        });
    }

        /**
         * Parses the menu configuration string from AppUtils.getMyCenterControl into MyCenterBean
         * items with a new Gson and posts it to myCenterData, so observers still get a menu list
         * when the server request fails.
         */
        private void setMyCenterNullData(){
            String myCenterControl = AppUtils.getMyCenterControl();
            Type type = new TypeToken<List<MyCenterBean>>(){}.getType();
            List<MyCenterBean> myCenterBeans = new Gson().fromJson(myCenterControl, type);
            myCenterData.postValue(myCenterBeans);
        }

        /**
         * Closes a stream, ignoring null and swallowing IOException, so it can be called in a
         * finally block on streams that may be unopened or already closed.
         */
        private static void closeQuietly(Closeable c) {
            if (c == null) {
                return;
            }
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
        /**
         * 获取我的卡券详情
         */
        public void getTicketDetail(String ticketId){
            // Posts the detail for the given ticket id; failures post nothing.
            UserRepository.getInstance().getTicketDetail(ticketId, new BaseCallBack<ApiResponse<TicketDetailBean>>() {
                @Override
                public void onSdSuccess(ApiResponse<TicketDetailBean> response) {
                    myTicketDetailData.postValue(response.getData());
                }
            });
        }

    /**
     * 获取我的黑名单列表
     */
        public void getBlackList(int page, int size){
            // On failure shows a fixed toast text instead of the server message and posts null so
            // the list can tell that loading failed.
            UserRepository.getInstance().getBlackList(page, size, new BaseCallBack<ApiResponse<ArrayList<BlackBean>>>() {
                @Override
                public void onSdSuccess(ApiResponse<ArrayList<BlackBean>> response) {
                    blackListLiveData.postValue(response.getData());
                }

                @Override
                public void onError(String errorMsg) {
                    super.onError(errorMsg);
                    ToastUtils.showShort("加载数据出错");
                    blackListLiveData.postValue(null);
                }
            });
        }

    /**
     * 移除用户黑名单
     */
        public void removeBlackList(String removeUserId){
            // Success is judged by the reply's "code" field matching ResponseCode.SUCCESS; only
            // then is removeLiveData posted. Otherwise a primitive "data" field is shown as a
            // toast and nothing is posted.
            UserRepository.getInstance().removeBlackList(removeUserId, new BaseCallBack<JsonObject>() {
                @Override
                public void onSdSuccess(JsonObject response) {
                    if(response != null && response.get("code") != null && response.get("code").getAsInt() == ResponseCode.SUCCESS){
                        removeLiveData.postValue(response);
                    }else if(response.get("data") != null && response.get("data").isJsonPrimitive()){
                        ToastUtils.showShort(response.get("data").getAsString());
                    }
                }

                @Override
                public void onError(String errorMsg){
                    super.onError(errorMsg);
                    ToastUtils.showShort(errorMsg);
                }
            });
        }

    /**
     * 验证用户是否登录
     */
    public void isLogin(){
        // Re-parses the raw reply into ApiResponse<UserEntity> and acts only when its status is
        // ResponseCode.SUCCESS. In that case it stores the returned user through the UserDao,
        // posts it to loginLivedata, then sets it as BaseApp's current user, in that order. Any
        // other status, or a failed request, changes nothing.
        UserRepository.getInstance().isLogin(new BaseCallBack<JsonObject>() {
            @Override
            public void onSdSuccess(JsonObject response) {
                ApiResponse<UserEntity> userEntityApiResponse = GsonUtils.fromJson(response.toString(), new TypeToken<ApiResponse<UserEntity>>(){}.getType());
                if(userEntityApiResponse.getStatus() == ResponseCode.SUCCESS){
                    UserDao userDao = UserDatabase.getInstance().getUserDao();
                    UserEntity userEntity = userEntityApiResponse.getData();
                    userDao.updateUser(userEntity);
                    loginLivedata.postValue(userEntity);
                    BaseApp.getInstance().setUserEntity(userEntity);
                }

            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);

            }
        });
        }

}
