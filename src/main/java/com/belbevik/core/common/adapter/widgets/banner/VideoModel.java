/*
 * Relays page-visibility states to banner and list video players through two LiveData fields, one
 * posting method each.
 */
package com.belbevik.core.common.adapter.widgets.banner;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * Application 级别的视频状态，列表页在显示/隐藏时发出，播放器和轮播视频据此播放或暂停。
 * 取值：0 页面可见（可播放），1 页面不可见（暂停）；MainAty 切换底部栏目时给轮播发 10。
 * 观察者只收到开始观察之后发出的值。
 */
public class VideoModel extends BaseViewModel {
    /**
     * 轮播视频的状态（WidgetBannerVideoProvider 收到后静音）
     */
    public final UnPeekLiveData<Integer> changeBannerStateData = new UnPeekLiveData<>();
    /**
     * 列表视频的状态（PlayerUT：0 播放，1 暂停）
     */
    public final UnPeekLiveData<Integer> changeVideoStateData = new UnPeekLiveData<>();

    /**
     * postValue hands the value to the main thread, so callers may post from any thread; values
     * posted before delivery collapse to the last one.
     */
    public void dataBannerChange(int state) {
        changeBannerStateData.postValue(state);
    }

    public void dataVideoChange(int state) {
        changeVideoStateData.postValue(state);
    }
}
