package com.belbevik.core.vm;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * 日间/夜间模式. Application-scoped: the share dialog posts the chosen mode and the detail screens
 * recreate themselves with it.
 */
public class NightModelViewModel extends BaseViewModel {

    /**
     * 2 日间模式, any other value 夜间模式. Only values posted after observing are delivered, so a
     * recreated screen does not switch again.
     */
    public final UnPeekLiveData<Integer> nightModelData = new UnPeekLiveData<>();
}
