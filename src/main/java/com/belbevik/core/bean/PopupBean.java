/*
 * One menu entry. title and icon are shown, iconType picks how icon is loaded, and opentype with
 * param say where a tap leads.
 */
package com.belbevik.core.bean;

/**
 * 导航栏右按钮的弹出菜单项
 */
public class PopupBean {

    private String title;

    private String icon;

    /**
     * "json" for a Lottie icon, otherwise an image
     */
    private String iconType;

    private String opentype;

    private String param;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconType() {
        return iconType;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }
}
