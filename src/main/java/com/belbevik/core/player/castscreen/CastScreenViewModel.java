package com.belbevik.core.player.castscreen;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.fourthline.cling.model.meta.Device;

/**
 * 投屏设备搜索结果, kept in the application's ViewModel store so that the search outlives the
 * dialog. Every device the DLNA search finds is posted here, one at a time.
 */
public class CastScreenViewModel extends ViewModel {

    public final MutableLiveData<Device> mSearchedDeviceLiveData = new MutableLiveData<>();
}
