package com.belbevik.core.vm;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.entity.BroadcastListEntity;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;

/**
 * 全局音频播放器（新闻朗读、广播）的共享状态. Application-scoped; screens get it from
 * PlayAudioProvider.getRadioViewModel() or the app ViewModelStore. Screens post what to play and
 * commands, the player posts its state and progress.
 */
public class RadioViewModel extends BaseViewModel {

    /**
     * 播放状态, a RadioState value (RadioState.getState()). The player posts START, PAUSE, FINISH
     * ...; screens post commands such as PAUSE_CONTINUE, FINISH or REPLAY. Only values posted
     * after observing are delivered; getValue() gives the latest.
     */
    public final UnPeekLiveData<String> radioLiveData = new UnPeekLiveData<>();

    /**
     * 点击要播放的条目. Kept, so a player started after the post still reads it, and screens can
     * compare it with their own audio.
     */
    public final MutableLiveData<BroadcastListEntity> clickBroadcastListLiveData = new MutableLiveData<>();

    /**
     * 播放列表, posted before the player is started
     */
    public final MutableLiveData<List<BroadcastListEntity>> broadcastListLiveData = new MutableLiveData<>();

    /**
     * 当前正在播放的条目, posted by the player
     */
    public final MutableLiveData<BroadcastListEntity> playingItemLiveData = new MutableLiveData<>();

    /**
     * 是否显示播放进度
     */
    public final MutableLiveData<Boolean> showSeekbarData = new MutableLiveData<>();

    /**
     * 播放时长, posted by the player
     */
    public final MutableLiveData<Integer> durationLiveData = new MutableLiveData<>();

    /**
     * 播放进度, posted by the player
     */
    public final MutableLiveData<Integer> updateProgressData = new MutableLiveData<>();

    /**
     * 拖动进度条后要跳到的位置, a command to the player. Only values posted after observing are
     * delivered.
     */
    public final UnPeekLiveData<Integer> setProgressData = new UnPeekLiveData<>();
}
