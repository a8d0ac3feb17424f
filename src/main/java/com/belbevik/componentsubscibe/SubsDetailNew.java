/*
 * Models the infos object of the new account-detail response: HeaderBean carries the account's
 * profile, counts, avatar link and share data, FooterBean carries the columns as FrgBean tabs, and
 * lists carries the account's widget entries. Everything read from JSON has getters only. lists
 * alone has a setter, because it is filled after parsing. Being transient, it is skipped whenever
 * Gson reads or writes this object, so it is null until set.
 */
package com.belbevik.componentsubscibe;

import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.fgm.FrgBean;

import java.util.List;

/**
 * 订阅号详情（新接口）的 infos：header 账号信息，footer 栏目，lists 账号下的组件条目。
 */
public class SubsDetailNew {
    private HeaderBean header;
    private FooterBean footer;
    /**
     * 由 SubsModel 用 AnalyUtils 按条目类型解析后设置，Gson 不直接解析这一段。
     */
    private transient List<CommonNewsBean> lists;

    public HeaderBean getHeader() {
        return header;
    }

    public FooterBean getFooter() {
        return footer;
    }

    public List<CommonNewsBean> getLists() {
        return lists;
    }

    public void setLists(List<CommonNewsBean> lists) {
        this.lists = lists;
    }

    /**
     * 账号信息
     */
    public static class HeaderBean {
        private String id;
        private String department;//账号名
        private String avatar;
        private String verify;//认证
        private String is_v;//"1" 显示认证标识
        private String attribution;//IP属地
        private String summary;//简介
        private int is_follow;//0 未订阅
        /**
         * Fans and article counts are strings while ask and live counts are ints, so a missing ask
         * or live count reads as 0 but a missing fans or article count stays null.
         */
        private String fans_num;
        private int govask_num;
        private int live_num;
        private String article_num;
        private String mold;//政务问答的类型
        /**
         * The same flag as SubsDetail.Tab's: 0 shows the question entry on the 政务问答 page.
         */
        private int is_open_policits;
        /**
         * 是否显示详情区（认证、简介、数量）
         */
        private boolean show_info;
        private String opentype;//点击头像的跳转
        private String param;
        private ShareBean share;

        public String getId() {
            return id;
        }

        public String getDepartment() {
            return department;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getVerify() {
            return verify;
        }

        public String getIs_v() {
            return is_v;
        }

        public String getAttribution() {
            return attribution;
        }

        public String getSummary() {
            return summary;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public String getFans_num() {
            return fans_num;
        }

        public int getGovask_num() {
            return govask_num;
        }

        public int getLive_num() {
            return live_num;
        }

        public String getArticle_num() {
            return article_num;
        }

        public String getMold() {
            return mold;
        }

        public int getIs_open_policits() {
            return is_open_policits;
        }

        public boolean isShow_info() {
            return show_info;
        }

        public String getOpentype() {
            return opentype;
        }

        public String getParam() {
            return param;
        }

        public ShareBean getShare() {
            return share;
        }
    }

    /**
     * 栏目：show_tab 为 true 时按 tab 分页显示
     */
    public static class FooterBean {
        /**
         * A missing show_tab reads as false, so columns are shown as tabs only when the response
         * says so.
         */
        private boolean show_tab;
        private String icon;//添加到桌面的图标
        /**
         * Null when the response has no tab array, so callers check before iterating.
         */
        private List<FrgBean> tab;

        public boolean getShow_tab() {
            return show_tab;
        }

        public String getIcon() {
            return icon;
        }

        public List<FrgBean> getTab() {
            return tab;
        }
    }

    /**
     * 分享信息
     */
    public static class ShareBean {
        private String title;
        private String image;
        private String url;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getDesc() {
            return desc;
        }
    }
}
