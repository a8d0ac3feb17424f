/*
 * View model holding a single UnPeekLiveData Boolean, backHome, through which a Boolean event
 * reaches its observers.
 */
package com.belbevik.component_volunteer.utils;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

public class BackToHomeViewModel extends BaseViewModel {
    public final UnPeekLiveData<Boolean> backHome = new UnPeekLiveData<>();
}
