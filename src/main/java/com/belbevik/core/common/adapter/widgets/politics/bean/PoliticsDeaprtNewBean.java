package com.belbevik.core.common.adapter.widgets.politics.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A department (or journalist) a question is asked to. Passed between pages as the Parcelable
 * "BEAN" extra, so writeToParcel and the Parcel constructor must keep the same field order.
 */
public class PoliticsDeaprtNewBean implements Parcelable {

    public static final Parcelable.Creator<PoliticsDeaprtNewBean> CREATOR = new Parcelable.Creator<PoliticsDeaprtNewBean>() {
        @Override
        public PoliticsDeaprtNewBean createFromParcel(Parcel source) {
            return new PoliticsDeaprtNewBean(source);
        }

        @Override
        public PoliticsDeaprtNewBean[] newArray(int size) {
            return new PoliticsDeaprtNewBean[size];
        }
    };

    private int id;
    private String department;//部门名称
    private String avatar;
    private String verify;//认证信息
    /**
     * 1 when the department's page is open; only then does a tap open its detail.
     */
    private int openGovStatus;

    public PoliticsDeaprtNewBean() {
    }

    protected PoliticsDeaprtNewBean(Parcel in) {
        id = in.readInt();
        department = in.readString();
        avatar = in.readString();
        verify = in.readString();
        openGovStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(department);
        dest.writeString(avatar);
        dest.writeString(verify);
        dest.writeInt(openGovStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public int getOpenGovStatus() {
        return openGovStatus;
    }
}
