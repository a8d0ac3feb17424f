package com.belbevik.core.base;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * ViewModel 基类
 */
public class BaseViewModel extends ViewModel {

    /**
     * 加载状态: true while a request runs, false when it ends. Observers only get values posted
     * after they subscribe, and null is never delivered.
     */
    protected UnPeekLiveData<Boolean> initLoadLiveData() {
        return new UnPeekLiveData<>();
    }
}
