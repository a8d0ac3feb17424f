/*
 * Returns ViewModels held in the application-wide store, so every caller asking for the same class
 * gets one shared instance instead of one per screen; the application object must be a BaseApp.
 */
package com.belbevik.tv;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.Utils;
import com.belbevik.core.base.BaseApp;

public class RadioViewModelProvider {
    public static <T extends ViewModel> T getRadioVM(@NonNull Class<T> clazz) {
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(Utils.getApp());
        ViewModelProvider provider = new ViewModelProvider((BaseApp) Utils.getApp(), factory);
        return provider.get(clazz);
    }
}
