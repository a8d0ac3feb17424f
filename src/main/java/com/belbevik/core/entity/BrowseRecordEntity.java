package com.belbevik.core.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 浏览记录, stored locally in UserDatabase (table browse_record). Every visit inserts a new row,
 * so the key is generated.
 */
@Entity(tableName = "browse_record")
public class BrowseRecordEntity {

    @PrimaryKey(autoGenerate = true)
    private long id;

    /**
     * 内容ID, passed back as the param when the record is opened
     */
    private String articleId;

    /**
     * 内容类型, e.g. "tv", "radio", "live", "govAsk", "snapshot"
     */
    private String type;

    /**
     * 打开类型, e.g. "article", "tv_detail", "live_detail"
     */
    private String opentype;

    private String title;

    /**
     * 发布时间 (seconds), 0 when unknown
     */
    private long publish_at_time;

    /**
     * 浏览时间 (seconds)
     */
    private long browse_time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPublish_at_time() {
        return publish_at_time;
    }

    public void setPublish_at_time(long publish_at_time) {
        this.publish_at_time = publish_at_time;
    }

    public long getBrowse_time() {
        return browse_time;
    }

    public void setBrowse_time(long browse_time) {
        this.browse_time = browse_time;
    }
}
