package com.belbevik.core.common.adapter.widgets.notice;

import com.belbevik.core.common.adapter.widgets.CommonListBean;

/**
 * The "widget_bulletin", "widget_bulletin_two" and "widget_bulletin_more" rows (公告). The items
 * are WidgetNoticeBean.
 */
public class WidgetNoticeList extends CommonListBean {

    private String icon;//左侧图标
    private String direction;//"row" 横向滚动, 其余为上下翻动
    private String time;//翻动间隔 (ms)
    /**
     * Font size in design units; the providers show half of it in sp. 0 keeps the default.
     */
    private int fontsize;
    private int bold;//1 加粗
    private int show_ellipsis;//1 超长省略
    private String textColor;
    private String roundColor;//行首圆点颜色
    private int showNumber;//每页行数

    public String getIcon() {
        return icon;
    }

    public String getDirection() {
        return direction;
    }

    public String getTime() {
        return time;
    }

    public int getFontsize() {
        return fontsize;
    }

    public int getBold() {
        return bold;
    }

    public int getShow_ellipsis() {
        return show_ellipsis;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getRoundColor() {
        return roundColor;
    }

    public int getShowNumber() {
        return showNumber;
    }
}
