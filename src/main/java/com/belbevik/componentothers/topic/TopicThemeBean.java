/*
 * Holds one topic theme record with a nested ConfigBean and a list of PosterBean images, and moves
 * it between Android components as a Parcelable. Each of the three classes has a constructor
 * reading a Parcel and a writeToParcel that must handle the same fields in the same order with the
 * same types. The outer class delegates the nested parts to the nested classes' own parcel code.
 * The only constructors shown take a Parcel, so instances built here come from CREATOR.
 */
package com.belbevik.componentothers.topic;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TopicThemeBean implements Parcelable {

    /**
     * Android finds this static field by name to rebuild instances, and newArray returns an array
     * of the requested size with every slot null.
     */
    public static final Parcelable.Creator<TopicThemeBean> CREATOR = new Parcelable.Creator<TopicThemeBean>() {
        @Override
        public TopicThemeBean createFromParcel(Parcel source) {
            return new TopicThemeBean(source);
        }

        @Override
        public TopicThemeBean[] newArray(int size) {
            return new TopicThemeBean[size];
        }
    };

    private String id;
    private String orgid;
    private String sort;
    private String catename;
    private String thumb;
    private String background;
    private String num;
    private String outer_audit;
    private String audit_phone;
    private String create_at;
    private String update_at;
    private String description;
    /**
     * May be null; writeParcelable records a null marker and readParcelable then returns null, so
     * callers of getConfig must check it.
     */
    private ConfigBean config;
    private String opentype;
    private String param;
    /**
     * May be null or empty; a null list survives the parcel round trip as null rather than as an
     * empty list.
     */
    private List<PosterBean> gallery;


    /**
     * Reads must mirror writeToParcel exactly: swapping two readString calls silently exchanges
     * those fields, and a type mismatch shifts every later value.
     */
    protected TopicThemeBean(Parcel in) {
        id = in.readString();
        orgid = in.readString();
        sort = in.readString();
        catename = in.readString();
        thumb = in.readString();
        background = in.readString();
        num = in.readString();
        outer_audit = in.readString();
        audit_phone = in.readString();
        create_at = in.readString();
        update_at = in.readString();
        description = in.readString();
        // ConfigBean's class loader is passed so the nested class can be resolved when the parcel
        // is read.
        config = in.readParcelable(ConfigBean.class.getClassLoader());
        opentype = in.readString();
        param = in.readString();
        // createTypedArrayList rebuilds each element through PosterBean.CREATOR, returning null if
        // a null list was written.
        gallery = in.createTypedArrayList(PosterBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(orgid);
        dest.writeString(sort);
        dest.writeString(catename);
        dest.writeString(thumb);
        dest.writeString(background);
        dest.writeString(num);
        dest.writeString(outer_audit);
        dest.writeString(audit_phone);
        dest.writeString(create_at);
        dest.writeString(update_at);
        dest.writeString(description);
        // The same flags are passed on so the nested object is written under the caller's write
        // conditions.
        dest.writeParcelable(config, flags);
        dest.writeString(opentype);
        dest.writeString(param);
        // Writes the element count followed by each element's own writeToParcel output, matching
        // the read in the constructor.
        dest.writeTypedList(gallery);
    }


    /**
     * Returns the stored list itself, so changes made by a caller change this bean.
     */
    public List<PosterBean> getGallery() {
        return gallery;
    }

    public void setGallery(List<PosterBean> gallery) {
        this.gallery = gallery;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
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

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOuter_audit() {
        return outer_audit;
    }

    public void setOuter_audit(String outer_audit) {
        this.outer_audit = outer_audit;
    }

    public String getAudit_phone() {
        return audit_phone;
    }

    public void setAudit_phone(String audit_phone) {
        this.audit_phone = audit_phone;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the parcelled contents.
        return 0;
    }

    /**
     * Holds three int settings and two string settings for a theme, parcelled as ints first and
     * strings after.
     */
    public static class ConfigBean implements Parcelable {

        public static final Parcelable.Creator<ConfigBean> CREATOR = new Parcelable.Creator<ConfigBean>() {
            @Override
            public ConfigBean createFromParcel(Parcel source) {
                return new ConfigBean(source);
            }

            @Override
            public ConfigBean[] newArray(int size) {
                return new ConfigBean[size];
            }
        };
        /**
         * The three int fields have no checks on their values; whatever integer arrives is stored
         * and written back unchanged.
         */
        private int require_gallery;
        private int require_location;
        private int require_anonymous;
        private String catename_color;
        private String desc_color;


        /**
         * The order int, int, int, string, string must stay identical to writeToParcel below.
         */
        protected ConfigBean(Parcel in) {
            require_gallery = in.readInt();
            require_location = in.readInt();
            require_anonymous = in.readInt();
            catename_color = in.readString();
            desc_color = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Adding a field here without the matching read in the constructor would corrupt every
            // value read after it.
            dest.writeInt(require_gallery);
            dest.writeInt(require_location);
            dest.writeInt(require_anonymous);
            dest.writeString(catename_color);
            dest.writeString(desc_color);
        }

        public int getRequire_anonymous() {
            return require_anonymous;
        }

        public void setRequire_anonymous(int require_anonymous) {
            this.require_anonymous = require_anonymous;
        }

        public String getCatename_color() {
            return catename_color;
        }

        public void setCatename_color(String catename_color) {
            this.catename_color = catename_color;
        }

        public String getDesc_color() {
            return desc_color;
        }

        public void setDesc_color(String desc_color) {
            this.desc_color = desc_color;
        }

        public int getRequire_gallery() {
            return require_gallery;
        }

        public void setRequire_gallery(int require_gallery) {
            this.require_gallery = require_gallery;
        }

        public int getRequire_location() {
            return require_location;
        }

        public void setRequire_location(int require_location) {
            this.require_location = require_location;
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Wraps a single url string as one gallery entry.
     */
    public static class PosterBean implements Parcelable {

        public static final Parcelable.Creator<PosterBean> CREATOR = new Parcelable.Creator<PosterBean>() {
            @Override
            public PosterBean createFromParcel(Parcel source) {
                return new PosterBean(source);
            }

            @Override
            public PosterBean[] newArray(int size) {
                return new PosterBean[size];
            }
        };
        private String url;


        protected PosterBean(Parcel in) {
            // The single string written by writeToParcel is the only value read back.
            url = in.readString();
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null url is written as a null string and read back as null.
            dest.writeString(url);
        }
    }
}
