package com.belbevik.core.share;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.entity.ShareEntity;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * 分享面板的状态，以 Activity 为作用域：页面在别处改了收藏状态时发出对应的项
 * （id 14，selectedIcon 为是否已收藏），打开着的分享面板据此更新图标。
 */
public class ShareViewModel extends BaseViewModel {

    public final UnPeekLiveData<ShareEntity> collectLiveData = new UnPeekLiveData<>();
}
