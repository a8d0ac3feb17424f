/*
 * Holds a paike topic that can travel between screens inside an Intent. The Parcel constructor and
 * writeToParcel copy the same four strings, and CREATOR rebuilds instances from a Parcel.
 */
package com.belbevik.componentothers.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 拍客话题。通过 Intent / ARouter 传递，所以是 Parcelable；writeToParcel 与 Parcel 构造按同一顺序读写。
 */
public class PaikeTheme implements Parcelable {

    /**
     * Android finds this public static CREATOR field by name when unparcelling, so it must keep
     * that name.
     */
    public static final Parcelable.Creator<PaikeTheme> CREATOR = new Parcelable.Creator<PaikeTheme>() {
        @Override
        public PaikeTheme createFromParcel(Parcel source) {
            return new PaikeTheme(source);
        }

        @Override
        public PaikeTheme[] newArray(int size) {
            return new PaikeTheme[size];
        }
    };

    private String id;
    private String catename;
    private String thumb;
    /**
     * 选择话题页的勾选状态，"true" 或 "false"
     */
    private String check;

    public PaikeTheme() {
    }

    /**
     * A new field has to be added here and in writeToParcel at the same position, or every later
     * value is read into the wrong field.
     */
    protected PaikeTheme(Parcel in) {
        id = in.readString();
        catename = in.readString();
        thumb = in.readString();
        check = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(catename);
        dest.writeString(thumb);
        dest.writeString(check);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public String getThumb() {
        return thumb;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }
}
