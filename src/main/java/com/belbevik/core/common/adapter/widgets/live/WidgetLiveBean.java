package com.belbevik.core.common.adapter.widgets.live;

import com.belbevik.core.common.adapter.CommonNewsBean;

import java.util.Objects;

/**
 * One live item: the "chuangqi_live" row itself, an element of a live list widget, and the data
 * of the daylive / live info requests.
 */
public class WidgetLiveBean extends CommonNewsBean {

    private int widgetid;//模块id
    private String title;
    private String short_title;
    private String poster;//封面
    private String video;//播放地址
    /**
     * 1 预告, 2 直播中, 3 结束, 4 回放; anything else has no state label.
     */
    private int livestate;
    private String livetype;//"2" VR, "4" 社区
    private long pv;
    private String showtime;
    private boolean autoplay;
    /**
     * 1 re-requests the item every loopTime seconds.
     */
    private int loop;
    private int loopTime;
    private int is_group;//1 专题
    private CollectionBean collection;

    public int getWidgetid() {
        return widgetid;
    }

    public String getTitle() {
        return title;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getPoster() {
        return poster;
    }

    public String getVideo() {
        return video;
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

    public String getShowtime() {
        return showtime;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    public int getLoop() {
        return loop;
    }

    public int getLoopTime() {
        return loopTime;
    }

    public void setLoopTime(int loopTime) {
        this.loopTime = loopTime;
    }

    public int getIs_group() {
        return is_group;
    }

    public CollectionBean getCollection() {
        return collection;
    }

    /**
     * Two items are equal when they show the same thing: same widget, titles, poster, video and
     * live state. Counters such as pv are left out, so a poll that only changes them does not
     * re-bind the player.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WidgetLiveBean that = (WidgetLiveBean) o;
        return widgetid == that.widgetid
                && livestate == that.livestate
                && Objects.equals(title, that.title)
                && Objects.equals(short_title, that.short_title)
                && Objects.equals(poster, that.poster)
                && Objects.equals(video, that.video);
    }

    @Override
    public int hashCode() {
        return Objects.hash(widgetid, livestate, title, short_title, poster, video);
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
