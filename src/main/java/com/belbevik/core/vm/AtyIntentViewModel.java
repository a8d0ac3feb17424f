package com.belbevik.core.vm;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * 页面跳转. Application-scoped: a web page posts the key of a bottom tab (e.g. "home") and the
 * main screen selects that tab.
 */
public class AtyIntentViewModel extends BaseViewModel {

    /**
     * 要切换到的底部导航 key. Only values posted after observing are delivered, so a new main
     * screen does not jump again.
     */
    public final UnPeekLiveData<String> toTvLieData = new UnPeekLiveData<>();
}
