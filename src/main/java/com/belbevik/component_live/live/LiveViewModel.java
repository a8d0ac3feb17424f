package com.belbevik.component_live.live;

import android.text.TextUtils;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.player.SuperPlayerModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * Live room state shared by LiveAty and its tabs (activity scope).
 */
public class LiveViewModel extends BaseViewModel {

    /**
     * The room. Null means loading failed and the room shows its error page.
     */
    public final UnPeekLiveData<LiveBean> mLiveData = new UnPeekLiveData.Builder<LiveBean>()
            .setAllowNullValue(true).create();
    /**
     * The room fetched again for a sub-stream switch. Null when that fetch failed.
     */
    public final UnPeekLiveData<LiveBean> mLiveAnotherData = new UnPeekLiveData.Builder<LiveBean>()
            .setAllowNullValue(true).create();
    /**
     * A ready model for the room's player
     */
    public final UnPeekLiveData<SuperPlayerModel> mLivePlayerData = new UnPeekLiveData<>();
    /**
     * The sub-stream the user switched to
     */
    public final UnPeekLiveData<LiveBean.SonBean> liveSonData = new UnPeekLiveData<>();

    /**
     * A room that still asks for its password although key was sent is marked errorLiveKey, so
     * the password dialog shows its error notice.
     */
    public void requestLive(String id, String spid, String key) {
        LiveRepository.instance().requestLive(new BaseCallBack<ApiResponse<LiveBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<LiveBean> response) {
                LiveBean liveBean = response == null ? null : response.getData();
                if (liveBean != null && !TextUtils.isEmpty(key) && "1".equals(liveBean.getInvite_code())) {
                    liveBean.setErrorLiveKey(true);
                }
                mLiveData.postValue(liveBean);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mLiveData.postValue(null);
            }
        }, id, spid, key);
    }

    /**
     * Same request, answered on mLiveAnotherData
     */
    public void requestLive2(String id, String spid, String key) {
        LiveRepository.instance().requestLive(new BaseCallBack<ApiResponse<LiveBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<LiveBean> response) {
                mLiveAnotherData.postValue(response == null ? null : response.getData());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mLiveAnotherData.postValue(null);
            }
        }, id, spid, key);
    }

    public void changeSonBean(LiveBean.SonBean sonBean) {
        liveSonData.postValue(sonBean);
    }

    /**
     * Sends likeNum likes at once. The new total comes back over the websocket ("likeCount").
     */
    public void requestLiveLikeNumListData(String liveID, int likeNum) {
        LiveRepository.instance().requestLiveLike(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
            }
        }, liveID, likeNum);
    }
}
