/*
 * Data model for a grouped project widget. It adds banner, background and "more" link color fields
 * to the shared list bean. getProjectInfo exposes the list's private items so
 * WidgetProjectGroupProvider can serialize them with Gson and rebuild them as typed news beans.
 * The nested Banner is itself a CommonNewsBean, so a tap on it can be routed by AtyIntent.jumpTo
 * like any news item.
 */
package com.belbevik.core.common.adapter.widgets.project;

import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.common.adapter.widgets.CommonListBean;

public class ProjectGroupBean extends CommonListBean {
    /**
     * WidgetProjectGroupProvider compares this against "1"; any other value, including null, hides
     * the banner even when one is present.
     */
    private String show_banner;// 是否显示banner
    private Banner banner;
    private String background;
    private String more_color;

    public String getShow_banner() {
        return show_banner;
    }

    public void setShow_banner(String show_banner) {
        this.show_banner = show_banner;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    /**
     * Returned as Object because the group provider only feeds it to Gson; the value comes
     * straight from CommonListBean.getPrivateItems.
     */
    public Object getProjectInfo() {
        return getPrivateItems();
    }

    public String getMore_color() {
        return more_color;
    }
    public void setMore_color(String more_color) {
        this.more_color = more_color;
    }

    public String getBackground() {
        return background;
    }

    public static class Banner extends CommonNewsBean {
        private String tipText;
        private String url;
        private String title;
        private String dep_id;
        private String img;
        /**
         * Measured in dp. WidgetProjectGroupProvider applies it only when it is above 0; otherwise
         * the layout's own height stays.
         */
        private int img_height;

        public int getImg_height() {
            return img_height;
        }

        public void setImg_height(int img_height) {
            this.img_height = img_height;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTipText(String tipText) {
            this.tipText = tipText;
        }

        public String getTipText() {
            return tipText;
        }

        public void setDep_id(String dep_id) {
            this.dep_id = dep_id;
        }

        public String getDep_id() {
            return dep_id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg() {
            return img;
        }
    }
}
