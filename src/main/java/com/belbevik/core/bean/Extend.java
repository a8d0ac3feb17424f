package com.belbevik.core.bean;

/**
 * 频道头部扩展背景. type is "image" (url), "color" (color) or "gradient" (color to endColor,
 * starting at location).
 */
public class Extend {

    private String type;

    /**
     * 高度 (dp)
     */
    private int height;

    private String url;

    private String color;

    private String endColor;

    /**
     * Gradient start position, 0 to 1
     */
    private float location;

    public String getType() {
        return type;
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public String getColor() {
        return color;
    }

    public String getEndColor() {
        return endColor;
    }

    public float getLocation() {
        return location;
    }
}
