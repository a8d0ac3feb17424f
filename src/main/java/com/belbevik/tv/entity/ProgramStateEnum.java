/*
 * Maps each playback state of a live program to the int code 0, 1 or 2 returned by getState.
 */
package com.belbevik.tv.entity;

/**
 * 直播节目播放状态 state
 */
public enum ProgramStateEnum {
    NOT_PLAYING(0),
    PLAYING(1),
    PLAYED(2);
    private int state;

    ProgramStateEnum(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
