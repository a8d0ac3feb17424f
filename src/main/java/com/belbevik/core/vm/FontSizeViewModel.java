package com.belbevik.core.vm;

import com.belbevik.core.base.BaseViewModel;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * 字体大小. Application-scoped: the settings screen posts the chosen text style and open web pages
 * apply it.
 */
public class FontSizeViewModel extends BaseViewModel {

    /**
     * 选中的字体样式 (R.style.Text_Small, Text_Normal, Text_Big or Text_Large)
     */
    public final UnPeekLiveData<Integer> sizeLiveData = new UnPeekLiveData<>();
}
