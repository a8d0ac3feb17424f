package com.belbevik.core.common.adapter.widgets.news;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * An "article-timeline-0" to "article-timeline-5" row (文章时间轴). The time line channel pages
 * by the publish time of its oldest row.
 */
public class TimelineNewsBean extends CommonNewsBean {

    private long publish_at_time;//发布时间

    public long getPublish_at_time() {
        return publish_at_time;
    }
}
