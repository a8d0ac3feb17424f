/*
 * Holds data for the vertical live screens in UnPeekLiveData fields. Each request method hands a
 * repository a BaseCallBack whose success handler posts the result to one field, and postValue
 * lets those callbacks run off the main thread. A Timer owned by the model posts sample chat text
 * every second until it is restarted or the model is cleared. commonSaveContent sends a comment,
 * prefixing replies with the id they answer.
 */
package com.belbevik.component_live.vertical_live;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_live.live.LiveBean;
import com.belbevik.component_live.live.LiveFgtRepository;
import com.belbevik.component_live.live.LiveListDetailBean;
import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.JSONUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class VerticalLiveViewModel extends BaseViewModel {

    public final UnPeekLiveData<List<ChannelData>> mVerticalLiveListTab = new UnPeekLiveData<>();
    public final UnPeekLiveData<LiveBean> mLiveData = new UnPeekLiveData<>();
    public final UnPeekLiveData<List<LiveListDetailBean>> mVerticalLiveListData = new UnPeekLiveData<>();
    /**
     * Built to allow null, because the ID-based requests post null on error; observers must treat
     * null as a failed load.
     */
    public final UnPeekLiveData<List<LiveListDetailBean>> mVerticalLiveFromIDListData = new UnPeekLiveData.Builder<List<LiveListDetailBean>>().setAllowNullValue(true).create();
    public final UnPeekLiveData<String> mLiveChatListData = new UnPeekLiveData<>();
    public final UnPeekLiveData<List<LiveListDetailBean>> mLiveRecommendData = new UnPeekLiveData<>();
    /**
     * Only one chat timer exists at a time; requestLiveChatListData replaces it and onCleared
     * cancels it.
     */
    private Timer mChatTimer;


    public void requestVerticalLiveTab() {
        LiveFgtRepository.instance().request(new BaseCallBack<ApiResponse<List<ChannelData>>>() {

            @Override
            public void onSdSuccess(ApiResponse<List<ChannelData>> response) {
                mVerticalLiveListTab.postValue(response.getData());
            }
        });
    }

    public void requestLiveListDetail(int page, String id) {

    }

    public void requestVerticalLiveListDetail(int page, String cateID, String subID) {
        LiveFgtRepository.instance().requestLiveVerticalListDetail(new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse response) {
                // The response data is turned back into JSON so its "infos" array can be parsed
                // into a typed list of beans.
                List<LiveListDetailBean> listData = JSONUtils.requestList(JSONUtils.toJson(response.getData()), "infos", new TypeToken<List<LiveListDetailBean>>() {
                });
                // Posted with no page marker; the observing fragment decides from its own page
                // counter whether to replace or append.
                mVerticalLiveListData.postValue(listData);
            }
        }, page, cateID, subID);
    }

    public void requestLiveVerticalListFromID(String liveID) {
        LiveFgtRepository.instance().requestLiveVerticalListFromID(new BaseCallBack<ApiResponse<List<LiveListDetailBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<LiveListDetailBean>> response) {
                mVerticalLiveFromIDListData.postValue(response.getData());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // Null tells observers the load failed.
                mVerticalLiveFromIDListData.postValue(null);
            }
        }, liveID);
    }

    public void requestLiveVerticalListFromID(String liveID, int page) {
        LiveFgtRepository.instance().requestLiveVerticalListFromID(new BaseCallBack<ApiResponse<List<LiveListDetailBean>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<LiveListDetailBean>> response) {
                // Same handling as the one-argument overload, with the page passed to the
                // repository.
                mVerticalLiveFromIDListData.postValue(response.getData());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mVerticalLiveFromIDListData.postValue(null);
            }
        }, liveID, page);
    }

    public void requestLive(String id, String spid) {
        LiveRepository.instance().requestLive(new BaseCallBack<ApiResponse<LiveBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<LiveBean> response) {
                // On error nothing is posted, so observers of mLiveData get no update.
                mLiveData.postValue(response.getData());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
        }, id, spid, "");
    }

    public void requestLiveChatListData() {
        // Cancelling the old timer keeps repeated calls from stacking several timers that all
        // post.
        if (mChatTimer != null) {
            mChatTimer.cancel();
        }
        mChatTimer = new Timer();
        // First run after 1000 ms, then every 1000 ms on the timer's own thread, hence postValue.
        mChatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                String test = "十六世纪的洛杉矶的历史记录的计算量较大阿里山可见度是";
                // nextInt(15) gives 0 to 14, so each post is a prefix of 0 to 14 characters; for
                // example, 0 yields an empty string.
                mLiveChatListData.postValue(test.substring(0, new Random().nextInt(15)));
            }
        }, 1000, 1000);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops the timer thread so nothing is posted after the model is gone.
        if (mChatTimer != null) {
            mChatTimer.cancel();
            mChatTimer = null;
        }
    }

    public void requestLiveRecommend() {
        LiveFgtRepository.instance().requestLiveListDetail(new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse response) {
                List<LiveListDetailBean> listData = JSONUtils.requestList(JSONUtils.toJson(response.getData()), "infos", new TypeToken<List<LiveListDetailBean>>() {
                });
                // Same "infos" parsing as the list request, fixed to page 1.
                mLiveRecommendData.postValue(listData);
            }
        }, 1, "0");
    }

    public void commonSaveContent(String sw_id, String content, String replyUser, String userPhone, String userEmail, String userHeader, String nikename,
                                  String ip, String originid, String status) {
        // With a non-empty originid the content becomes a reply; for example, originid "42" and
        // content "hi" give "回复42:hi". An empty or null originid leaves content as is.
        if(!TextUtils.isEmpty(originid)){
            content="回复"+originid+":"+content;
        }
        LiveFgtRepository.instance().commonSaveContent(sw_id, content, replyUser, userPhone, userEmail, userHeader,
                nikename, ip, originid, status, new BaseCallBack<JsonObject>() {
                    @Override
                    public void onSdSuccess(JsonObject response) {
                        String comment = response.get("comment").toString();
                    }

                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onPreLoad() {
                    }
                });
    }
}
