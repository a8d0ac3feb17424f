package com.belbevik.core.entity;

import com.blankj.utilcode.util.GsonUtils;

import java.io.Serializable;

/**
 * 底部导航菜单项, read from the "nav" array of the app config or from the server, and cached as
 * JSON under "bottom_nav". Serializable because some tabs receive their entry as an extra.
 */
public class MainNavigationEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;

    /**
     * 未选中图标
     */
    private String icon;

    /**
     * 选中图标
     */
    private String icon_over;

    /**
     * Lottie 动画 (a URL ending in ".json" or an asset path). When set, it replaces the static
     * icons and the title.
     */
    private String nav_icon;

    private String opentype;

    private String param;

    /**
     * "plus" makes the item taller and bottom-aligned.
     */
    private String style;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_over() {
        return icon_over;
    }

    public String getNav_icon() {
        return nav_icon;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }

    public String getStyle() {
        return style;
    }

    /**
     * The JSON form, so two nav lists can be compared by their toString (BottomView does this to
     * skip a reset when nothing changed).
     */
    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }
}
