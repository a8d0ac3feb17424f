package com.belbevik.core.bean;

/**
 * 浮窗配置. Sizes and margins come as numeric strings; width, height, bottom and closeWidth are
 * scaled by the view, left and right are used as given.
 */
public class FloatBean {

    private String id;

    private String title;

    /**
     * 浮窗图片
     */
    private String image;

    private String opentype;

    /**
     * Read through AtyIntent.jumpTo, which routes the bean by its opentype and param.
     */
    private String param;

    /**
     * 链接, for the web open types
     */
    private String url;

    /**
     * 显示的栏目ID, comma separated
     */
    private String cateids;

    /**
     * 显示的问政标签, comma separated
     */
    private String tabs;

    /**
     * 是否显示遮罩: "1" shows it
     */
    private String showMask;

    /**
     * 尺寸, "4" centres the window
     */
    private String size;

    private String width;

    private String height;

    private String bottom;

    private String left;

    private String right;

    /**
     * 水平位置: "left" or "right"
     */
    private String floatX;

    private String closeWidth;

    /**
     * 关闭按钮位置
     */
    private String closePosition;

    /**
     * 是否可关闭, a numeric string
     */
    private String closable;

    /**
     * 自动关闭倒计时 (seconds)
     */
    private int close_countdown;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getUrl() {
        return url;
    }

    public String getCateids() {
        return cateids;
    }

    public String getTabs() {
        return tabs;
    }

    public String getShowMask() {
        return showMask;
    }

    public String getSize() {
        return size;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getBottom() {
        return bottom;
    }

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    public String getFloatX() {
        return floatX;
    }

    public String getCloseWidth() {
        return closeWidth;
    }

    public String getClosePosition() {
        return closePosition;
    }

    public String getClosable() {
        return closable;
    }

    public int getClose_countdown() {
        return close_countdown;
    }
}
