package com.belbevik.core.common.adapter.widgets.ad;

import com.belbevik.core.common.adapter.CommonWidgetBean;

/**
 * One image of the grid widget (widget_grid). Position and size are in units of a 375-wide
 * design.
 */
public class WaterFallImageBean extends CommonWidgetBean {

    private float x;
    private float y;
    private float width;
    private float height;
    private String image;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getImage() {
        return image;
    }
}
