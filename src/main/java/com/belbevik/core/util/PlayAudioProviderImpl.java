/*
 * Drives the app-wide player through the shared RadioViewModel from BaseVMProvider. start posts
 * the seekbar flag and starts RadioService, and stop posts the CLOSE state for the service to act
 * on. ARouter calls init with a context, which is kept as the application context when one exists.
 */
package com.belbevik.core.util;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.service.RadioService;
import com.belbevik.core.vm.RadioViewModel;

/**
 * "/play/audio"：全局音频播放器。页面先在 getRadioViewModel() 上 post 要播放的条目和播放列表，
 * 再调用 start，由 RadioService 播放；stop 在 radioLiveData 上发 CLOSE，服务收到后停止。
 */
public class PlayAudioProviderImpl implements PlayAudioProvider {
    /**
     * Null until init runs; start then falls back to Utils.getApp().
     */
    private Context context;

    @Override
    public RadioViewModel getRadioViewModel() {
        return BaseVMProvider.getAppVM(RadioViewModel.class);
    }

    /**
     * 新闻朗读等有时长的音频，显示播放进度
     */
    @Override
    public void start() {
        start(true);
    }

    @Override
    public void start(boolean isShow) {
        // postValue delivers later on the main thread, so observers may see this flag only after
        // the service start has been requested.
        getRadioViewModel().showSeekbarData.postValue(isShow);
        Context ctx = context != null ? context : Utils.getApp();
        ctx.startService(new Intent(ctx, RadioService.class));
    }

    @Override
    public void stop() {
        getRadioViewModel().radioLiveData.postValue(RadioState.CLOSE.getState());
    }

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
