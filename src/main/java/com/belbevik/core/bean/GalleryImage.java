package com.belbevik.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片预览的一张图, passed to the gallery screen in a Parcelable list.
 */
public class GalleryImage implements Parcelable {

    /**
     * 图片地址 (a URL, a local path or base64 data)
     */
    private String url;

    /**
     * 媒体类型 of the source item
     */
    private String type;

    public GalleryImage(String url) {
        this.url = url;
    }

    protected GalleryImage(Parcel in) {
        url = in.readString();
        type = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GalleryImage> CREATOR = new Creator<GalleryImage>() {
        @Override
        public GalleryImage createFromParcel(Parcel in) {
            return new GalleryImage(in);
        }

        @Override
        public GalleryImage[] newArray(int size) {
            return new GalleryImage[size];
        }
    };
}
