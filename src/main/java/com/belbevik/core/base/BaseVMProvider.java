package com.belbevik.core.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * 获取 Application 级别的 ViewModel from places that are not a BaseAty or BaseFragment. It uses
 * the same store and factory as getAppScopeVm, so both return the one shared instance of a class.
 */
public class BaseVMProvider {

    public static <T extends ViewModel> T getAppVM(@NonNull Class<T> modelClass) {
        BaseApp app = BaseApp.getInstance();
        ViewModelProvider provider = new ViewModelProvider(app, ViewModelProvider.AndroidViewModelFactory.getInstance(app));
        return provider.get(modelClass);
    }
}
