package com.belbevik.core.vm;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * 列表滚动. Application-scoped: true expands the header (app bar), false collapses it.
 */
public class ScrollViewModel extends BaseViewModel {

    public final UnPeekLiveData<Boolean> scrollLiveData = new UnPeekLiveData<>();
}
