/*
 * Holds one image item of an ad block. Both ad providers read image, title, resizemode and colv2
 * from it and write colv2 back when it is zero. WidgetAdImgProvider also replaces image, open type
 * and param from its ad entries, and on click the item is passed to AtyIntent.jumpTo.
 */
package com.belbevik.core.common.adapter.widgets.ad;

import com.belbevik.core.common.adapter.CommonWidgetBean;

public class WidgetAdMoreBean extends CommonWidgetBean {

    private String orgid;
    private String extinfo;
    private String title,short_title;
    private int index;
    /**
     * An image url loaded with Glide. WidgetAdImgProvider sets it to "" when the item has no ad
     * entry, which shows the placeholder instead.
     */
    private String image;
    private String url;
    private boolean tagHide;
    /**
     * Passed unchanged to setImageScaleType to choose how the image is scaled.
     */
    private String resizemode;
    private String haspadding;
    private String tipText;
    private int col;
    /**
     * This item's share of 60 parts of the row width. 0 means unset; each provider replaces it
     * with 60 divided by the item count and stores that value here.
     */
    private int colv2;
    private String radius;

    public String getExtinfo() {
        return extinfo;
    }

    public void setExtinfo(String extinfo) {
        this.extinfo = extinfo;
    }

    /**
     * Used as the image's content description.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTagHide(boolean tagHide) {
        this.tagHide = tagHide;
    }

    public boolean getTagHide() {
        return tagHide;
    }

    public void setResizemode(String resizemode) {
        this.resizemode = resizemode;
    }

    public String getResizemode() {
        return resizemode;
    }

    public void setHaspadding(String haspadding) {
        this.haspadding = haspadding;
    }

    public String getHaspadding() {
        return haspadding;
    }
    public void setRadius(String radius) {
        this.radius = radius;
    }
    public String getRadius() {
        return radius;
    }


    public void setTipText(String tipText) {
        this.tipText = tipText;
    }
    public String getTipText() {
        return tipText;
    }
    public void setCol(int col) {
        this.col = col;
    }
    public int getCol() {
        return col;
    }

    public void setColv2(int colv2) {
        this.colv2 = colv2;
    }

    public int getColv2() {
        return colv2;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getShort_title() {
        return short_title;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }
}
