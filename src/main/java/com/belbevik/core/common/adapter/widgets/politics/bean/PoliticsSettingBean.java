package com.belbevik.core.common.adapter.widgets.politics.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The political Q&A config. MainAty stores it as JSON under "politicsSet"; the ask form and the
 * tab page read it back from there.
 */
public class PoliticsSettingBean {

    /**
     * 匿名: 0 never, 1 always, 2 the user chooses.
     */
    private int safe;
    /**
     * 保密: 0 never, 1 always, 2 the user chooses.
     */
    private int private_config;
    private int allow_video;//0 不允许上传音频
    private int showappraise;
    private FormBean form;
    private List<TabBean> tab;

    public int getSafe() {
        return safe;
    }

    public int getPrivate_config() {
        return private_config;
    }

    public int getAllow_video() {
        return allow_video;
    }

    public int getShowappraise() {
        return showappraise;
    }

    public FormBean getForm() {
        return form;
    }

    public List<TabBean> getTab() {
        return tab;
    }

    /**
     * Settings of the ask form. The disable flags hide a part of the form when they are 1.
     */
    public static class FormBean {
        private String title;//表单标题
        private String placeHolder;//标题输入提示
        private int disableCate;//0 显示分类
        private int disableDepartment;
        private int disableCity;
        private int disableLocation;

        public String getTitle() {
            return title;
        }

        public String getPlaceHolder() {
            return placeHolder;
        }

        public int getDisableCate() {
            return disableCate;
        }

        public int getDisableDepartment() {
            return disableDepartment;
        }

        public int getDisableCity() {
            return disableCity;
        }

        public int getDisableLocation() {
            return disableLocation;
        }
    }

    /**
     * One tab of the question list page. type selects the list (e.g. "govAsk", "govAskNew",
     * "govAskHistory"), param is extra JSON for it. Passed to PoliticsNetFragment as a Parcelable.
     */
    public static class TabBean implements Parcelable {

        public static final Parcelable.Creator<TabBean> CREATOR = new Parcelable.Creator<TabBean>() {
            @Override
            public TabBean createFromParcel(Parcel source) {
                return new TabBean(source);
            }

            @Override
            public TabBean[] newArray(int size) {
                return new TabBean[size];
            }
        };

        private String title;
        private boolean show;//是否显示
        private String type;
        private String param;

        public TabBean(String title, boolean show, String type) {
            this.title = title;
            this.show = show;
            this.type = type;
        }

        protected TabBean(Parcel in) {
            title = in.readString();
            show = in.readByte() != 0;
            type = in.readString();
            param = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeByte((byte) (show ? 1 : 0));
            dest.writeString(type);
            dest.writeString(param);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getTitle() {
            return title;
        }

        public boolean isShow() {
            return show;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setParam(String param) {
            this.param = param;
        }
    }
}
