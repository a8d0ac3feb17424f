package com.belbevik.component_live.live.home_video;

import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.ResponseCode;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页滑动视频: pages of videos and a view count for each video shown.
 */
public class HomeVideoListViewModel extends BaseViewModel {

    /**
     * One page of videos. A failed page posts an empty list, so paging and refreshing go on.
     */
    public final UnPeekLiveData<List<HomeVideoDetail>> mHomeVideoListFromIDData = new UnPeekLiveData<>();

    /**
     * @param id   起始视频 id, "0" from the start
     * @param type 1 the page that starts with id, 2 the videos after id
     */
    public void requestHomeVideoListDetailFromID(String id, int type) {
        LiveRepository.instance().requestHomeVideoList(new BaseCallBack<ApiResponse<List<HomeVideoDetail>>>() {
            @Override
            public void onSdSuccess(ApiResponse<List<HomeVideoDetail>> response) {
                List<HomeVideoDetail> list = response == null || response.getStatus() != ResponseCode.SUCCESS
                        ? null : response.getData();
                mHomeVideoListFromIDData.postValue(list == null ? new ArrayList<>() : list);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mHomeVideoListFromIDData.postValue(new ArrayList<>());
            }
        }, id, type);
    }

    /**
     * Counts one view of the video shown
     */
    public void readHomeVideo(String id) {
        LiveRepository.instance().readHomeVideo(new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
            }
        }, id);
    }
}
