package com.belbevik.core.common.adapter.widgets.ad;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * The "ad", "img_ad" and "widget_slide_img" rows. The items are WidgetAdMoreBean for the ad
 * widgets and WidgetBannerBean for the image banner; size, radius and style come from
 * CommonListBean.
 */
public class AdBean extends CommonListBean {

    private String hasBottomLine;//"1" 显示底部分割线
    private String haspadding;//"1" 图片之间留间隙
    private String tag;//"ad" 显示广告标签
    private String indicator;//轮播指示器: dot, line, none
    private int speed;//轮播间隔 (ms)

    public String getHasBottomLine() {
        return hasBottomLine;
    }

    public String getHaspadding() {
        return haspadding;
    }

    public String getTag() {
        return tag;
    }

    public String getIndicator() {
        return indicator;
    }

    public int getSpeed() {
        return speed;
    }
}
