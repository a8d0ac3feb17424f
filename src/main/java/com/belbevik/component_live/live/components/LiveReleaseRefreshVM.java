package com.belbevik.component_live.live.components;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * App-scoped signal to the live release lists: posting true pulls them to refresh, e.g. after a
 * new post was released.
 */
public class LiveReleaseRefreshVM extends BaseViewModel {

    public final UnPeekLiveData<Boolean> mLiveReleaseRefreshData = new UnPeekLiveData<>();
}
