/*
 * Auto-plays and releases video players inside a RecyclerView shown by a fragment.
 * smoothScrollForRecycle wires three hooks into the list: one releases the player of a row that
 * detaches while the fragment is visible, one reacts to play and pause codes from the app-wide
 * VideoModel, and one checks on each scroll-state change whether the player found in the list is
 * fully visible. These hooks go through SwitchPlay, which reads a per-player tag_auto flag before
 * calling startPlay. startPlay runs the actual start or release later on a static Timer and
 * records the started player in mLastPlayer, so every list shares one current player and one
 * pending action.
 */
package com.belbevik.core.util;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.adapter.widgets.banner.VideoModel;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放工具
 */
public class PlayerUT {

    static List<SDBasePlayer> mCurrentPlayerList = new ArrayList<>();
    /**
     * Set by onScrolled from the LinearLayoutManager positions. visibleCount is last minus first,
     * so it is one less than the number of visible rows: positions 3 to 5 give 2.
     */
    static int firstVisibleItem = 0;
    static int lastVisibleItem = 0;
    static int visibleCount = 0;
    /**
     * Player most recently started by the timer task. Every startPlay call first releases it, so
     * at most one player started here is left running at a time.
     */
    public static SDBasePlayer mLastPlayer;

    /**
     * Holds the one pending delayed action. Each startPlay cancels the previous Timer, so when
     * several requests arrive within the delay, only the newest one runs.
     */
    public static Timer mTimer;
    private static VideoModel videoModel;

    /**
     * Each call adds a new child-attach listener, a new observer tied to the fragment's lifecycle
     * and a new scroll listener, so calling it twice for the same list stacks the handlers.
     */
    public static void smoothScrollForRecycle(final RecyclerView recyclerView, final BaseFragment fragment) {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // The release only happens while the fragment is visible, so rows that detach
                // while it is hidden keep their players.
                if (fragment.isVisible()) {
                    // Rows are expected to hold their player under sd_player. A row without one
                    // gives null, which releasePlayer ignores.
                    SDBasePlayer videoPlayer = view.findViewById(R.id.sd_player);
                    releasePlayer(videoPlayer);
                }
            }
        });

        // A value of 0 asks to play and 1 asks to pause. Any other value only reaches the release
        // step at the end of the callback.
        BaseVMProvider.getAppVM(VideoModel.class).changeVideoStateData.observe(fragment, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // findViewById searches the attached rows from the list downward, so this gets the
                // first sd_player it finds, which is not necessarily the row in view.
                SDBasePlayer videoPlayer = recyclerView.findViewById(R.id.sd_player);
                Lifecycle.State currentState = fragment.getLifecycle().getCurrentState();
                Log.e("qwh", "currentState:"+currentState);
                // Play needs RESUMED but pause needs only STARTED, so a pause still applies while
                // the fragment is started but not yet resumed.
                if (currentState.isAtLeast(Lifecycle.State.RESUMED) && integer == 0) {
                    Log.e("qwh", "tag:开始播放");
                    if (videoPlayer != null) {
                        SwitchPlay(videoPlayer, VideoTagEnum.TAG_PLAY_VIDEO);
                    }
                } else if (currentState.isAtLeast(Lifecycle.State.STARTED) && integer == 1) {
                    Log.e("qwh", "tag:停止播放");
                    if (videoPlayer != null) {
                        SwitchPlay(videoPlayer, VideoTagEnum.TAG_PAUSE_VIDEO);
                    }
                }

                // Runs on every update except a play request for the last started player while it
                // is already playing, before the delayed start or pause scheduled above takes
                // effect.
                boolean keepPlaying = currentState.isAtLeast(Lifecycle.State.RESUMED) && integer == 0
                        && videoPlayer != null && videoPlayer == mLastPlayer
                        && videoPlayer.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING;
                if (!keepPlaying) {
                    releaseLastPlayer();
                }
            }
        });

        /**
         * 添加滑动监听，滑动状态变化时检查完整可见的播放器并自动播放。
         */
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                        lastVisibleItem = linearManager.findLastVisibleItemPosition();
                        visibleCount = lastVisibleItem - firstVisibleItem;
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Runs on every state change, including drag, settle and idle, not only when
                    // scrolling stops.
                    findPlayer(recyclerView, fragment);
                }
            });
        }
    }

    /**
     * Takes the first sd_player under the list and starts it only if the player is fully on
     * screen. When no player is found, it releases the last started one.
     */
    private static void findPlayer(RecyclerView recyclerView, Fragment fragment) {
        SDBasePlayer player = recyclerView.findViewById(R.id.sd_player);
        if (player != null) {
            //判断播放器是否完全可见
            Rect rect = new Rect();
            // Fills rect with the visible part of the player in its own coordinates. For example,
            // a height of 600 with 200 pixels clipped gives a rectHeight of 400, which is below
            // 600, so the player does not start.
            player.getLocalVisibleRect(rect);
            int height = player.getHeight();
            int rectHeight = rect.bottom - rect.top;
            Log.e("0000000000", "getHeight---->" + height);
            Log.e("0000000000", "rectHeight---->" + rectHeight);
            if (rectHeight >= height) {
                SwitchPlay(player, VideoTagEnum.TAG_SCROLL_PLAY_VIDEO);
            }
        } else {
            releaseLastPlayer();
        }
    }

    private static void SwitchPlay(SDBasePlayer player, VideoTagEnum tag) {
        // A player without a tag_auto tag is ignored. When the tag is false, play requests return
        // early but pause requests still go through.
        if (player == null || player.getTag(R.id.tag_auto) == null) {
            return;
        }
        Log.e("111111111111", "videoTag---->" + tag);
        Log.e("111111111111", "getPlayerState---->" + player.getPlayerState());
        switch (tag) {
            case TAG_SCROLL_PLAY_VIDEO:
                if (!(boolean) player.getTag(R.id.tag_auto)) return;
                if (player.getPlayerState() != SuperPlayerDef.PlayerState.PLAYING) {
                    // Playback started by scrolling is muted. The TAG_PLAY_VIDEO path leaves the
                    // mute setting unchanged.
                    player.setMute(true);
                    startPlay(player, true);
                }
                break;
            case TAG_SCROLL_PAUSE_VIDEO:
                startPlay(player, false);
                break;
            case TAG_PLAY_VIDEO:
                if (!(boolean) player.getTag(R.id.tag_auto)) return;
                if (player.getPlayerState() != SuperPlayerDef.PlayerState.PLAYING) {
                    startPlay(player, true);
                }
                break;
            case TAG_PAUSE_VIDEO:
                startPlay(player, false);
                break;
            default:
                break;
        }
    }

    /**
     * The scroll-play and plain play requests differ only in muting. Both pause requests lead to
     * the same delayed release.
     */
    private enum VideoTagEnum {
        TAG_PLAY_VIDEO,
        TAG_PAUSE_VIDEO,
        TAG_SCROLL_PLAY_VIDEO,
        TAG_SCROLL_PAUSE_VIDEO;
    }

    public static void startPlay(SDBasePlayer player, boolean isStart) {
        // Uses a default delay of 500 ms.
        startPlay(player, isStart, 500);
    }

    /**
     * Releases the last started player at once, then replaces any pending timer. After delay
     * milliseconds, the work is posted to the UI thread, because a Timer runs its tasks on its own
     * background thread.
     */
    public static void startPlay(SDBasePlayer player, boolean isStart, long delay) {
        releaseLastPlayer();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isStart) {
                            player.startPlay();
                            // Remembered so that the next request, or releaseLastPlayer, can stop
                            // this player.
                            mLastPlayer = player;
                        } else {
                            releasePlayer(player);
                        }
                    }
                });
            }
        }, delay);
    }

    public static void releaseLastPlayer() {
        if (mLastPlayer != null) {
            releasePlayer(mLastPlayer);
        }
    }

    /**
     * Skips null players and players already in the END state. Otherwise it resets the player
     * before releasing it.
     */
    private static void releasePlayer(SDBasePlayer player) {
        if (player != null && player.getPlayerState() != SuperPlayerDef.PlayerState.END) {
            player.resetPlayer();
            player.release();
        }
    }
}
