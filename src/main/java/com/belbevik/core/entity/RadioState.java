package com.belbevik.core.entity;

/**
 * 广播播放状态. The player and the screens exchange the state as its string value through
 * RadioViewModel.radioLiveData; fromValue turns it back into a constant.
 */
public enum RadioState {
    /**
     * 空闲
     */
    IDLE("idle"),
    /**
     * 开始播放
     */
    START("start"),
    /**
     * 暂停
     */
    PAUSE("pause"),
    /**
     * 暂停/继续播放, a toggle: the player pauses when playing and resumes when paused
     */
    PAUSE_CONTINUE("pause_continue"),
    /**
     * 关闭
     */
    CLOSE("close"),
    /**
     * 播放完毕 (also posted to stop the radio when a video starts)
     */
    FINISH("finish"),
    /**
     * 重新播放
     */
    REPLAY("replay");

    private final String state;

    RadioState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    /**
     * Maps a posted state string back to its constant. Null or an unknown value gives null.
     */
    public static RadioState fromValue(String value) {
        if (value == null) {
            return null;
        }
        for (RadioState radioState : values()) {
            if (radioState.state.equals(value)) {
                return radioState;
            }
        }
        return null;
    }
}
