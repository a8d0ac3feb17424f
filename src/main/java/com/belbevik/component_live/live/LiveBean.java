/*
 * Holds the parsed room detail as a plain data object. In LiveBean itself only isfavorite and
 * errorLiveKey have setters; every other field is read-only from outside. Nested types carry the
 * sub-streams, author, share data and settings. SonBean alone is Parcelable, writing and reading
 * its eight fields in one fixed order. SettingsBean derives the activity entry's data by scanning
 * its module list for the "activity" key on every call.
 */
package com.belbevik.component_live.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间详情 (v2/app/live/detail). One room: its stream or teaser, state, author, share data, the
 * sub-streams ("son") and the room settings that pick tabs, modules and theme.
 */
public class LiveBean {

    /**
     * Kept as a String, unlike SonBean.id, which is an int.
     */
    private String id;
    private String title;
    /**
     * 简介, shown by the "desc" tab
     */
    private String content;
    private String poster;//海报
    private String addr;//直播流地址
    private String teaservideo;//预告视频
    /**
     * 开播时间 "yyyy-MM-dd HH:mm:ss"; empty when unknown
     */
    private String start_time;
    /**
     * This value is in seconds: multiply by 1000 for Date or other millisecond-based APIs.
     * create_at uses the same unit.
     */
    private long showtime;//发布时间 (秒)
    private long create_at;//创建时间 (秒)
    /**
     * 1 预告, 2 直播中, 3 结束, 4 回放
     */
    private int livestate;
    private int livetype;//2 VR
    private int cateid;
    /**
     * pv is a long, while likenum and the department's fans are ints.
     */
    private long pv;//播放次数
    private int likenum;
    /**
     * This is the only server field here with a setter, so the loaded bean can reflect a favorite
     * toggle without being parsed again.
     */
    private int isfavorite;//1 已收藏
    private int isreporter;//1 当前用户是采编，可以发布
    /**
     * 0 不显示人数, 1 显示播放次数, 2 显示在线人数和观众头像
     */
    private int showType;
    /**
     * "1": 直播间需要密码
     */
    private String invite_code;
    /**
     * Set by LiveViewModel when a password was sent and the room still asks for one. Not part of
     * the server JSON.
     */
    private transient boolean errorLiveKey;
    /**
     * getHistory_avatar returns this list itself, not a copy, so changes a caller makes show up in
     * the bean.
     */
    private List<String> history_avatar;//最近观众头像
    /**
     * Declared as ArrayList, matching the ArrayList form in which SonBean objects are passed on.
     */
    private ArrayList<SonBean> son;//子直播
    private DepartmentBean department;//主创
    private ShareBean share;
    private SettingsBean settings;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPoster() {
        return poster;
    }

    public String getAddr() {
        return addr;
    }

    public String getTeaservideo() {
        return teaservideo;
    }

    public String getStart_time() {
        return start_time;
    }

    public long getShowtime() {
        return showtime;
    }

    public long getCreate_at() {
        return create_at;
    }

    public int getLivestate() {
        return livestate;
    }

    public int getLivetype() {
        return livetype;
    }

    public int getCateid() {
        return cateid;
    }

    public long getPv() {
        return pv;
    }

    public int getLikenum() {
        return likenum;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public int getIsreporter() {
        return isreporter;
    }

    public int getShowType() {
        return showType;
    }

    public String getInvite_code() {
        return invite_code;
    }

    /**
     * As a transient field it starts false on a new bean and is not written by Java serialization.
     */
    public boolean isErrorLiveKey() {
        return errorLiveKey;
    }

    public void setErrorLiveKey(boolean errorLiveKey) {
        this.errorLiveKey = errorLiveKey;
    }

    public List<String> getHistory_avatar() {
        return history_avatar;
    }

    public ArrayList<SonBean> getSon() {
        return son;
    }

    public DepartmentBean getDepartment() {
        return department;
    }

    public ShareBean getShare() {
        return share;
    }

    public SettingsBean getSettings() {
        return settings;
    }

    /**
     * 子直播（机位）。Passed to the release fragment in an ArrayList, hence Parcelable.
     */
    public static class SonBean implements Parcelable {
        /**
         * This is an int, whereas LiveBean.id is a String, so code comparing a sub-stream to its
         * room must convert one side.
         */
        private int id;
        private String title;
        private String poster;
        private String addr;
        private String start_time;
        private int islead;//1 主机位
        private int livestate;
        private int livetype;

        /**
         * A public no-arg constructor sits beside the protected Parcel one, for building a bean
         * directly.
         */
        public SonBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: id, title, poster, addr,
         * start_time, islead, livestate, livetype. A new field must go at the same position in
         * both, or every later field is read wrongly.
         */
        protected SonBean(Parcel in) {
            id = in.readInt();
            title = in.readString();
            poster = in.readString();
            addr = in.readString();
            start_time = in.readString();
            islead = in.readInt();
            livestate = in.readInt();
            livetype = in.readInt();
        }

        /**
         * The Parcelable contract requires this: the framework looks up the static CREATOR to
         * rebuild single SonBean objects and arrays of them.
         */
        public static final Creator<SonBean> CREATOR = new Creator<SonBean>() {
            @Override
            public SonBean createFromParcel(Parcel in) {
                return new SonBean(in);
            }

            @Override
            public SonBean[] newArray(int size) {
                return new SonBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeString(poster);
            dest.writeString(addr);
            dest.writeString(start_time);
            dest.writeInt(islead);
            dest.writeInt(livestate);
            dest.writeInt(livetype);
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public int getIslead() {
            return islead;
        }

        public void setIslead(int islead) {
            this.islead = islead;
        }

        public int getLivestate() {
            return livestate;
        }

        public void setLivestate(int livestate) {
            this.livestate = livestate;
        }

        public int getLivetype() {
            return livetype;
        }

        public void setLivetype(int livetype) {
            this.livetype = livetype;
        }
    }

    /**
     * 主创（政务号）
     */
    public static class DepartmentBean {
        private String name;
        private String avatar;
        private int subcateid;//订阅号 id, 0 没有
        /**
         * 0 未订阅, 1 已订阅, 2 隐藏订阅（竖屏直播里 3 隐藏）
         */
        private int issub;
        private int fans;//粉丝数

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getSubcateid() {
            return subcateid;
        }

        public int getIssub() {
            return issub;
        }

        public int getFans() {
            return fans;
        }
    }

    /**
     * Holds the title, url, image and desc used for sharing the room; any of them is null when not
     * filled.
     */
    public static class ShareBean {
        private String title;
        private String url;
        private String image;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * 直播间设置. A room without "tab" uses the old single "直播" tab; modules turn on like, reward
     * (gifts), share, car (shop) and the activity entry.
     */
    public static class SettingsBean {
        /**
         * Module key of the activity entry, see getActivityBean
         */
        private static final String MODULE_ACTIVITY = "activity";

        private String style;//主题 "2", "3", "4"
        private boolean advertising;//是否请求广告
        private boolean barrage;//弹幕
        private boolean redpacket;//红包
        private List<TabBean> tab;
        private List<ModuleBean> module;

        public String getStyle() {
            return style;
        }

        public boolean isAdvertising() {
            return advertising;
        }

        /**
         * Named getBarrage rather than isBarrage, unlike the other boolean getters here.
         */
        public boolean getBarrage() {
            return barrage;
        }

        public boolean isRedpacket() {
            return redpacket;
        }

        public List<TabBean> getTab() {
            return tab;
        }

        public List<ModuleBean> getModule() {
            return module;
        }

        /**
         * The "activity" module is shown
         */
        public boolean isShowActivity() {
            // Looks the module up again on each call. Returns false when module is null, when it
            // has no "activity" entry, or when that entry's show is false.
            ModuleBean activity = getActivityModule();
            return activity != null && activity.isShow();
        }

        /**
         * 活动入口图片
         */
        public String getActivityPreview() {
            // Returns the preview even when the activity module is present but hidden, so showing
            // it depends on also checking isShowActivity.
            ModuleBean activity = getActivityModule();
            return activity == null ? null : activity.preview;
        }

        public String getActivityTitle() {
            ModuleBean activity = getActivityModule();
            return activity == null ? null : activity.title;
        }

        /**
         * "0" opens the activity url in the in-app dialog; anything else goes through AtyIntent
         */
        public String getActivityOpenType() {
            // This is the module's own opentype, separate from the opentype inside ActivityBean.
            ModuleBean activity = getActivityModule();
            return activity == null ? null : activity.opentype;
        }

        public ModuleBean.ActivityBean getActivityBean() {
            ModuleBean activity = getActivityModule();
            return activity == null ? null : activity.activity;
        }

        /**
         * A linear scan that returns the first non-null module whose key equals "activity"; later
         * duplicates are ignored, and calling equals on the constant tolerates a null key. For
         * example, the list [like, null, activity(show=false), activity(show=true)] yields the
         * third entry, so isShowActivity returns false.
         */
        private ModuleBean getActivityModule() {
            if (module == null) {
                return null;
            }
            for (ModuleBean moduleBean : module) {
                if (moduleBean != null && MODULE_ACTIVITY.equals(moduleBean.getKey())) {
                    return moduleBean;
                }
            }
            return null;
        }

        /**
         * 直播间标签页: key "detail", "desc", "comment", "interaction" or other (about page)
         */
        public static class TabBean {
            /**
             * TabBean has setters for key, title and show, so a tab list can be built or changed
             * after parsing.
             */
            private String key;
            private String title;
            private String default_title;
            private boolean show;
            /**
             * Free-form: "interaction" reads its "param" url, other keys pass it on as JSON
             */
            private Object param;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDefault_title(String default_title) {
                this.default_title = default_title;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            public Object getParam() {
                return param;
            }
        }

        /**
         * 直播间模块: key "like", "reward", "share", "car" or "activity"
         */
        public static class ModuleBean {
            /**
             * The key selects the module; SettingsBean looks up only "activity" itself.
             */
            private String key;
            private boolean show;
            // the fields below are used by the "activity" module only
            private String title;
            /**
             * preview, opentype and title have no getters; SettingsBean reads them directly, which
             * Java allows between a nested class and its enclosing class.
             */
            private String preview;
            private String opentype;
            /**
             * Null unless the module carries an activity object; getActivityBean passes that null
             * on.
             */
            private ActivityBean activity;

            public String getKey() {
                return key;
            }

            public boolean isShow() {
                return show;
            }

            /**
             * 活动跳转. AtyIntent.jumpTo reads opentype, param and title from its JSON.
             */
            public static class ActivityBean {
                /**
                 * Only url has a getter here; param is a String, unlike the free-form Object param
                 * of TabBean.
                 */
                private String url;
                private String opentype;
                private String param;
                private String title;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
