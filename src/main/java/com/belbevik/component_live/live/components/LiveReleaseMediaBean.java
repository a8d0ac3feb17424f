package com.belbevik.component_live.live.components;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked item for a live post, handed to the release editor.
 */
public class LiveReleaseMediaBean implements Parcelable {

    /**
     * 本地路径, empty for a text post or an audio post still to be recorded
     */
    private final String path;
    /**
     * 1 图片, 2 视频, 3 音频, 4 文字
     */
    private int mediaType;
    private long duration;//时长 (ms)

    public LiveReleaseMediaBean(String path) {
        this.path = path;
    }

    protected LiveReleaseMediaBean(Parcel in) {
        path = in.readString();
        mediaType = in.readInt();
        duration = in.readLong();
    }

    public static final Creator<LiveReleaseMediaBean> CREATOR = new Creator<LiveReleaseMediaBean>() {
        @Override
        public LiveReleaseMediaBean createFromParcel(Parcel in) {
            return new LiveReleaseMediaBean(in);
        }

        @Override
        public LiveReleaseMediaBean[] newArray(int size) {
            return new LiveReleaseMediaBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(mediaType);
        dest.writeLong(duration);
    }

    public String getPath() {
        return path;
    }

    public int getMediaType() {
        return mediaType;
    }

    public long getDuration() {
        return duration;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
