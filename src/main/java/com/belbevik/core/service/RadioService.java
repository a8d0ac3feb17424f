/*
 * Plays one entry at a time with a single MediaPlayer, which is made in onCreate and released in
 * onDestroy. Observers on the shared view model send clicks and commands into play,
 * pauseOrContinue, replay and stopPlayback. These choose between ignoring the request, resuming
 * and a full reload by looking at two flags, preparing and prepared, and at the current entry's
 * file URL. The MediaPlayer listeners update those flags and post the state. A main-thread
 * Runnable posts the position while playback runs and stops posting on its own once playback
 * stops.
 */
package com.belbevik.core.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.vm.RadioViewModel;

import java.util.List;

/**
 * 广播/新闻朗读的音频播放服务，用 MediaPlayer 播放。
 * <p>
 * 页面不直接和服务打交道，而是通过 Application 级别的 RadioViewModel：先 post 要播放的条目
 * （clickBroadcastListLiveData）和播放列表，再启动服务（PlayAudioProvider.start）。服务运行中
 * 再 post 新的条目就切换播放。radioLiveData 上的 PAUSE_CONTINUE、REPLAY、FINISH、CLOSE 是给
 * 服务的命令；服务自己在 radioLiveData 上发 START、PAUSE、FINISH（播完）、IDLE（出错），
 * 在 playingItemLiveData、durationLiveData、updateProgressData（毫秒，每秒一次）上发当前条目、
 * 时长和进度。服务停止时发 CLOSE。
 */
public class RadioService extends Service implements LifecycleOwner {
    private static final String TAG = "RadioService";
    /**
     * 进度刷新间隔，毫秒
     */
    private static final long PROGRESS_INTERVAL = 1000L;

    /**
     * Makes the service a LifecycleOwner, so it can observe LiveData and the observers are removed
     * when it is destroyed.
     */
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * The progress loop runs on the main thread, and any post of it can be cancelled through this
     * handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RadioViewModel viewModel;
    private MediaPlayer player;
    /**
     * 当前条目（正在播放、暂停或播完的）
     */
    private BroadcastListEntity playingItem;
    /**
     * prepareAsync 已调用、还没准备好
     */
    private boolean preparing;
    /**
     * 已准备好，可以 start/pause/seekTo
     */
    private boolean prepared;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Posts again only while playing, so pausing, completion or an error ends the loop
            // without an explicit cancel.
            if (player != null && prepared && player.isPlaying()) {
                viewModel.updateProgressData.postValue(player.getCurrentPosition());
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Moving to STARTED makes the observers below active, so each one gets the LiveData's
        // current value as soon as it is registered.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        viewModel = BaseVMProvider.getAppVM(RadioViewModel.class);
        initPlayer();

        // 点击的条目：注册时会先收到启动前 post 的那一条
        viewModel.clickBroadcastListLiveData.observe(this, this::play);
        // 页面发来的命令；START、PAUSE、IDLE 是服务自己发的状态，不处理
        viewModel.radioLiveData.observe(this, state -> {
            RadioState radioState = RadioState.fromValue(state);
            if (radioState == null) {
                return;
            }
            switch (radioState) {
                case PAUSE_CONTINUE:
                    pauseOrContinue();
                    break;
                case REPLAY:
                    replay();
                    break;
                case FINISH:
                    stopPlayback();
                    break;
                case CLOSE:
                    stopPlayback();
                    stopSelf();
                    break;
                default:
                    break;
            }
        });
        // 拖动进度条
        viewModel.setProgressData.observe(this, progress -> {
            // seekTo is only valid on a prepared player, so a drag while loading or stopped is
            // dropped.
            if (player != null && prepared && progress != null) {
                player.seekTo(progress);
                // Posts the target position at once, so the UI does not wait up to a second for
                // the next progress tick.
                viewModel.updateProgressData.postValue(progress);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 没有点击的条目时播放列表的第一条；已在播放同一条时 play 不会重来
        BroadcastListEntity item = viewModel.clickBroadcastListLiveData.getValue();
        if (item == null) {
            List<BroadcastListEntity> list = viewModel.broadcastListLiveData.getValue();
            if (!ListUtil.isNullOrEmpty(list)) {
                item = list.get(0);
            }
        }
        play(item);
        // The system does not restart the service after killing it; a page has to start it again.
        return START_NOT_STICKY;
    }

    private void initPlayer() {
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        player.setOnPreparedListener(mp -> {
            preparing = false;
            prepared = true;
            // Playback starts as soon as preparation ends, with no separate start command.
            mp.start();
            viewModel.durationLiveData.postValue(mp.getDuration());
            viewModel.radioLiveData.postValue(RadioState.START.getState());
            startProgress();
        });
        player.setOnCompletionListener(mp -> {
            // prepared stays true after completion, so a later PAUSE_CONTINUE or click on the same
            // entry goes to resume, where MediaPlayer.start plays again from the beginning.
            handler.removeCallbacks(progressTask);
            viewModel.radioLiveData.postValue(RadioState.FINISH.getState());
        });
        player.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "play error: what=" + what + ", extra=" + extra);
            handler.removeCallbacks(progressTask);
            preparing = false;
            prepared = false;
            // Resets to the idle state and clears both flags, so the next PAUSE_CONTINUE or REPLAY
            // reloads the entry.
            mp.reset();
            viewModel.radioLiveData.postValue(RadioState.IDLE.getState());
            // 已处理，不再回调 OnCompletionListener
            return true;
        });
    }

    /**
     * 播放条目。同一地址正在准备或播放时不动；同一地址已暂停时继续播放；否则从头加载。
     */
    private void play(BroadcastListEntity item) {
        if (item == null) {
            return;
        }
        if (isSameItem(item)) {
            // Same URL: while preparing or playing, nothing happens; when prepared and paused or
            // finished, resume; when neither flag is set, as after FINISH or an error, it falls
            // through to a reload.
            if (preparing || (prepared && player.isPlaying())) {
                return;
            }
            if (prepared) {
                resume();
                return;
            }
        }
        load(item);
    }

    private boolean isSameItem(BroadcastListEntity item) {
        // Entries match by file URL, not by object, so two entries with the same URL count as the
        // same one.
        return playingItem != null && TextUtils.equals(playingItem.getFileurl(), item.getFileurl());
    }

    private void load(BroadcastListEntity item) {
        playingItem = item;
        // The new entry is posted before preparation, so pages can show it while it loads.
        viewModel.playingItemLiveData.postValue(item);
        handler.removeCallbacks(progressTask);
        preparing = false;
        prepared = false;
        // MediaPlayer takes setDataSource only in the idle state, which reset returns it to from
        // any state.
        player.reset();
        viewModel.updateProgressData.postValue(0);
        try {
            player.setDataSource(item.getFileurl());
            player.prepareAsync();
            // Set only after prepareAsync returns, so if either call throws, both flags stay
            // false.
            preparing = true;
        } catch (Exception e) {
            // 地址为空或无法打开
            Log.e(TAG, "play: " + item.getFileurl(), e);
            player.reset();
            viewModel.radioLiveData.postValue(RadioState.IDLE.getState());
        }
    }

    private void pauseOrContinue() {
        if (prepared) {
            if (player.isPlaying()) {
                player.pause();
                handler.removeCallbacks(progressTask);
                viewModel.radioLiveData.postValue(RadioState.PAUSE.getState());
            } else {
                resume();
            }
        } else if (!preparing && playingItem != null) {
            // 停止后（FINISH）再点继续：重新加载当前条目
            load(playingItem);
        }
    }

    private void resume() {
        player.start();
        viewModel.radioLiveData.postValue(RadioState.START.getState());
        startProgress();
    }

    private void replay() {
        if (prepared) {
            // Starts again from zero without reloading when the source is still prepared.
            player.seekTo(0);
            viewModel.updateProgressData.postValue(0);
            resume();
        } else if (!preparing && playingItem != null) {
            load(playingItem);
        }
    }

    /**
     * 停止播放（视频开始播放、页面关闭朗读等），保留当前条目以便 REPLAY
     */
    private void stopPlayback() {
        handler.removeCallbacks(progressTask);
        if (preparing || prepared) {
            // Reset only when a source is loading or loaded; the current entry is left in
            // playingItem.
            player.reset();
        }
        preparing = false;
        prepared = false;
    }

    private void startProgress() {
        handler.removeCallbacks(progressTask);
        // Removing before posting keeps a single loop running; post makes the first tick
        // immediate.
        handler.post(progressTask);
    }

    @Override
    public void onDestroy() {
        // 先解除观察（ON_DESTROY），下面发的 CLOSE 不会再回到本服务
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
        preparing = false;
        prepared = false;
        // Sent after ON_DESTROY has removed this service's observer, so the service does not react
        // to its own CLOSE.
        viewModel.radioLiveData.postValue(RadioState.CLOSE.getState());
        super.onDestroy();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
