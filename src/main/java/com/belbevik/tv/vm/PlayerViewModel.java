package com.belbevik.tv.vm;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * 多页面播放控制. Application-scoped, so the TV/radio pages, the 精选 page and the players they
 * hold all see the same events. Only values posted after observing are delivered.
 */
public class PlayerViewModel extends BaseViewModel {

    /**
     * true: 暂停视频播放器 (posted when a page that plays something else, such as radio, comes up;
     * every observing video player pauses)
     */
    public final UnPeekLiveData<Boolean> playerLiveData = new UnPeekLiveData<>();

    /**
     * true: 有视频开始播放 (observers stop a running radio service)
     */
    public final UnPeekLiveData<Boolean> videoPlayerLiveData = new UnPeekLiveData<>();
}
