package com.belbevik.core.player;

/**
 * 播放器的常量：状态、显示模式和播放类型。
 */
public class SuperPlayerDef {

    /**
     * 显示模式：窗口（嵌在页面里）或全屏
     */
    public enum PlayerMode {
        WINDOW,
        FULLSCREEN
    }

    /**
     * 播放状态。END is also the idle state: a player that has not started, was reset, finished or
     * failed is in END.
     */
    public enum PlayerState {
        PLAYING,
        PAUSE,
        LOADING,
        END
    }

    /**
     * 点播或直播。A live stream has no seek bar.
     */
    public enum PlayerType {
        VOD,
        LIVE
    }
}
