package com.belbevik.core.channeldao;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.belbevik.core.base.BaseObjDataConvert;
import com.belbevik.core.bean.NavconfigBean;

import java.util.List;

/**
 * 栏目. Parsed with Gson from the channel lists and stored in AppDatabase's ChannelData table,
 * where position is the display order, like marks the user's own channels and lock the fixed
 * ones. configure and children are stored as JSON text.
 */
@Entity
@TypeConverters({BaseObjDataConvert.class, ChildrenTypeConvert.class})
public class ChannelData {

    private int position;

    /**
     * 栏目名称
     */
    private String catename;

    @PrimaryKey
    @NonNull
    private String id;

    /**
     * 是否在“我的栏目”里
     */
    @ColumnInfo(name = "isLike")
    private boolean like;

    /**
     * 栏目类型, e.g. "url", "video", "live", "menu", "city"
     */
    private String type;

    private String param;

    /**
     * 图片栏目的图片
     */
    private String image;

    /**
     * 图片宽度 (dp)
     */
    private int imageWidth;

    /**
     * 1 = fixed channel that cannot be removed
     */
    private int lock;

    /**
     * 导航配置
     */
    private NavconfigBean configure;

    /**
     * 二级栏目 of a "menu" channel
     */
    private List<ChildrenDate> children;

    /**
     * 直播栏目名称 (live channel lists only, not stored)
     */
    @Ignore
    private String name;

    public ChannelData(int position, String catename) {
        this.position = position;
        this.catename = catename;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public NavconfigBean getConfigure() {
        return configure;
    }

    public void setConfigure(NavconfigBean configure) {
        this.configure = configure;
    }

    public List<ChildrenDate> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenDate> children) {
        this.children = children;
    }

    public String getName() {
        return name;
    }

    /**
     * 竖屏直播分类名称: the live category list (app/live/cate) names each category in catename.
     */
    public String getCategoryName() {
        return catename;
    }

    /**
     * A channel is identified by its id alone, so a stored row and the server's copy of the same
     * channel are equal even when position or like differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChannelData)) return false;
        ChannelData that = (ChannelData) o;
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
