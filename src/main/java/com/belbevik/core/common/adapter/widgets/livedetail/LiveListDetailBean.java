package com.belbevik.core.common.adapter.widgets.livedetail;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * The "widget_live_horizontal" row (one live) and the "widget_live_vertical" row, whose items are
 * LiveListDetailBean too. title, id, opentype and param come from the parent classes.
 */
public class LiveListDetailBean extends CommonListBean {

    private String short_title;
    private String poster;//封面
    /**
     * 1 预告, 2 直播中, 3 结束, 4 回放.
     */
    private int livestate;
    private String livetype;//"2" VR, "4" 社区
    private long pv;
    private int is_group;//1 专题
    private CollectionBean collection;
    /**
     * false adds the "more" footer after the vertical list.
     */
    private boolean show;

    public String getShort_title() {
        return short_title;
    }

    public String getPoster() {
        return poster;
    }

    public int getLivestate() {
        return livestate;
    }

    public String getLivetype() {
        return livetype;
    }

    public long getPv() {
        return pv;
    }

    public int getIs_group() {
        return is_group;
    }

    public CollectionBean getCollection() {
        return collection;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * The lives of a topic (is_group 1).
     */
    public static class CollectionBean {
        private int count;//直播场数

        public int getCount() {
            return count;
        }
    }
}
