package com.belbevik.core.util;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.belbevik.core.vm.RadioViewModel;

/**
 * 全局音频播放器（新闻朗读、广播），路由 "/play/audio"（ArouterPath.PLAY_AUDIO），通过 ARouter 获取。
 * 要播放的内容和列表先通过 getRadioViewModel() 的 LiveData 传入，再调用 start。
 */
public interface PlayAudioProvider extends IProvider {

    /**
     * 播放器共用的 RadioViewModel（播放状态、进度、播放列表等）
     */
    RadioViewModel getRadioViewModel();

    /**
     * 开始播放
     */
    void start();

    /**
     * 开始播放
     *
     * @param isShow 播放器是否显示播放进度
     */
    void start(boolean isShow);

    /**
     * 停止播放
     */
    void stop();
}
