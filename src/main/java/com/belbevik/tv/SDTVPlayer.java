/*
 * Plays a live TV stream whose URL is signed with a token that expires four hours after each play,
 * and sends a heartbeat while the stream is watched. playWithModel builds the signed URL and keeps
 * its token. startHeartRequest runs the heartbeat task on a Timer thread every five seconds; it
 * derives a key from that token, sends it over HTTP and, when a host is configured, over UDP on a
 * socket shared with stopHeartRequest. A fullscreen callback moves the player between its layout
 * container and the activity's decor view, where a pause image can be overlaid.
 */
package com.belbevik.tv;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.NetServer;
import com.belbevik.core.net.SDHeartApi;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.ui.sdplayer.RecycleSDPlayer;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.util.EncryptUtil;
import com.tencent.mmkv.MMKV;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SDTVPlayer extends RecycleSDPlayer {

    /**
     * Retrofit service for the heartbeat call, created once per player from the heartbeat API's
     * Retrofit setup.
     */
    private NetServer netServer = SDHeartApi.initRetrofit().create(NetServer.class);
    private Timer mTimer;
    private HeartTask heartTask;
    /**
     * Parent the player had before going fullscreen; onStopFullScreenPlay puts the player back
     * here at index 0.
     */
    private ViewGroup mCurrentPlayerContainer;
    /**
     * The window's decor view, set on the first fullscreen entry; until then addPlayView and
     * removePlayView do nothing.
     */
    private ViewGroup vp;
    private ImageView imageView;
    /**
     * Shared with the Timer thread. It is created in startHeartRequest and closed and cleared in
     * stopHeartRequest; if creation fails it stays null and the task skips the UDP send.
     */
    private DatagramSocket socket;
    private String tvLiveUrl;
    /**
     * Token of the last signed URL, written by getTvLiveUrl and read on the Timer thread, so the
     * heartbeat key follows the most recent playWithModel call.
     */
    private String token;
    private boolean isFullScreen;
    private boolean isShowPlay;

    public SDTVPlayer(Context context) {
        this(context, null);
    }

    public SDTVPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SDTVPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Overlay centred over the fullscreen player while it is paused; a tap on it calls the
        // inherited onResume().
        imageView = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setImageResource(R.drawable.ic_tv_pause);
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(v -> onResume());

        setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
            @Override
            public void onStartFullScreenPlay() {

                // Assumes the view lives in a FragmentActivity; any other context throws
                // ClassCastException here.
                FragmentActivity activity = (FragmentActivity) SDTVPlayer.this.getContext();
                vp = (ViewGroup) activity.getWindow().getDecorView();

                // The player must leave its current parent first, because a view that still has a
                // parent cannot be added to the decor view.
                mCurrentPlayerContainer = (ViewGroup) getParent();
                if (mCurrentPlayerContainer != null) {
                    mCurrentPlayerContainer.removeView(SDTVPlayer.this);
                }
                ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                SDTVPlayer.this.setLayoutParams(layoutParams);
                // While fullscreen the player carries this fixed id in place of R.id.sd_player,
                // which onStopFullScreenPlay restores.
                int playerId = 123456;
                SDTVPlayer.this.setId(playerId);
                
                vp.addView(SDTVPlayer.this);
                SDTVPlayer.this.setFullPlayerForAccessibility();

                // The pause image appears on entry only if playback is already paused and
                // setShowPlay(true) was called; addPlayView can add it later.
                SuperPlayerDef.PlayerState playerState = SDTVPlayer.this.getPlayerState();
                if (playerState == SuperPlayerDef.PlayerState.PAUSE) {
                    if (isShowPlay) {
                        vp.addView(imageView);
                    }
                }

            }

            @Override
            public void onStopFullScreenPlay() {

                // Acts only while the inherited mode is still FULLSCREEN: it detaches the player
                // and the pause image from the decor view, then returns the player to the saved
                // container at index 0, beneath its siblings.
                if (SDTVPlayer.this.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                    if (SDTVPlayer.this.getParent() != null) {
                        ((ViewGroup) SDTVPlayer.this.getParent()).removeView(SDTVPlayer.this);
                        removePlayView();
                    }
                    if (mCurrentPlayerContainer != null) {
                        int playerId = R.id.sd_player;
                        SDTVPlayer.this.setId(playerId);
                        mCurrentPlayerContainer.addView(SDTVPlayer.this, 0);
                    }
                }
            }

            @Override
            public void onClickFloatCloseBtn() {
            }

            @Override
            public void onClickSmallReturnBtn() {
            }

            @Override
            public void onStartFloatWindowPlay() {

            }
        });
    }

    public void setShowPlay(boolean showPlay) {
        isShowPlay = showPlay;
    }

    /**
     * Removing before adding makes repeat calls harmless, since addView rejects a child that
     * already has a parent.
     */
    public void addPlayView() {
        if (vp != null && isShowPlay) {
            vp.removeView(imageView);
            vp.addView(imageView);
        }
    }

    public void removePlayView() {
        if (vp != null && imageView != null) {
            vp.removeView(imageView);
        }
    }

    /**
     * With a clock of 1,700,000,000 s the expiry is 1,700,014,400 (4 × 3600 s later). The token is
     * computed from the stored tvKey, the URL, the device id and that expiry, and is also kept for
     * the heartbeat; r makes each URL differ.
     */
    private String getTvLiveUrl(String url) {
        long timestamp = System.currentTimeMillis() / 1000;
        long expireTime = timestamp + 4 * 3600;
        String deviceId = DeviceUtil.getDeviceId();
        token = EncryptUtil.getLiveToken(MMKV.defaultMMKV().decodeString("tvKey"), url, deviceId, expireTime);
        return url + "?did=" + deviceId + "&e=" + expireTime + "&r=" + Math.random() + "&t=" + token;
    }

    public void setTvLiveUrl(String tvLiveUrl) {
        this.tvLiveUrl = tvLiveUrl;
    }

    @Override
    public void playWithModel(SuperPlayerModel model) {
        // Playback uses only the URL set through setTvLiveUrl, signed with a fresh token, and the
        // model's own url is overwritten. Nothing plays while that URL is null or empty.
        if (TextUtils.isEmpty(tvLiveUrl)) {
            return;
        }
        model.url = getTvLiveUrl(tvLiveUrl);
        Log.i("tv,url", "playWithModel: " + model.url);
        super.playWithModel(model);
    }


    /**
     * Each part is created only if absent, so repeat calls neither open a second socket nor
     * schedule a second task; the first beat runs at once, then every 5000 ms.
     */
    public void startHeartRequest() {
        try {
            if (socket == null) {
                socket = new DatagramSocket();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (heartTask == null) {
            heartTask = new HeartTask();
            mTimer.schedule(heartTask, 0, 5000);
        }
    }

    /**
     * A cancelled Timer cannot schedule again, so the timer and the task are cleared and a later
     * startHeartRequest builds new ones.
     */
    public void stopHeartRequest() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        if (heartTask != null) {
            heartTask.cancel();
            heartTask = null;
        }
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    /**
     * Records the mode for isFullScreen; this override is the only place that flag changes.
     */
    @Override
    protected void fullScreen(boolean isFullScreen) {
        super.fullScreen(isFullScreen);
        this.isFullScreen = isFullScreen;
    }

    public boolean isFullScreen() {
        return this.isFullScreen;
    }

    private class HeartTask extends TimerTask {

        @Override
        public void run() {
            // The heartbeat works in whole seconds, the same unit as the play URL's expiry.
            long timestamp = System.currentTimeMillis();
            long stamp = timestamp / 1000;

            // A null token is only logged; the key is still computed from it.
            if (token == null) {
                Log.i("tvheart", "token is null");
            }
            String key = EncryptUtil.getHeartKey(token, stamp);
            String random = String.valueOf(Math.random());
            // UDP payload: the key, the seconds and a random value joined by newlines; the HTTP
            // URL below draws its own random value instead of reusing this one.
            String sign = key + "\n" + stamp + "\n" + random;
            String url = ApiConstance.BASE_URL_KSD_LIVE + "/hb?e=" + key + "&t=" + stamp + "&r=" + Math.random();
            // Both callbacks are empty, so neither the heartbeat's reply nor its failure has any
            // effect on playback.
            netServer.tvHeartBeat(url).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                }
            });

            // Host and port come from the app's config (TV_HEART_UDP_HOST / TV_HEART_UDP_PORT);
            // without them no UDP heartbeat is sent.
            String host = ApiConstance.TV_HEART_UDP_HOST;
            if (TextUtils.isEmpty(host) || TextUtils.isEmpty(ApiConstance.TV_HEART_UDP_PORT)) {
                Log.i("tvheart", "no udp heart host");
                return;
            }
            byte[] msg = sign.getBytes();
            try {
                // A port that is not a number throws NumberFormatException, which the catch below
                // logs like a failed send.
                int port = Integer.parseInt(ApiConstance.TV_HEART_UDP_PORT);
                if (socket == null) {
                    Log.i("tvheart", "mSocket is null");
                    return;
                }
                DatagramPacket dp = new DatagramPacket(msg, msg.length,
                        InetAddress.getByName(host), port);
                socket.send(dp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
