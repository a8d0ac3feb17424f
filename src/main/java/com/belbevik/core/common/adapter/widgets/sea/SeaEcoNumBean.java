package com.belbevik.core.common.adapter.widgets.sea;

import com.belbevik.core.common.adapter.CommonWidgetBean;

import java.util.List;

/**
 * One ranked board of the sea economy widgets (widget_index_rank, widget_progress_rank).
 * opentype and param of the board open the full list.
 */
public class SeaEcoNumBean extends CommonWidgetBean {

    private String show;//"1" 显示该榜单
    private String title;
    private String more;//右上角链接文字
    private List<NumBean> list;//榜单条目

    public String getShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public String getMore() {
        return more;
    }

    public List<NumBean> getList() {
        return list;
    }

    /**
     * One row of a board. The provider pads short boards with empty rows, which have no title.
     */
    public static class NumBean extends CommonWidgetBean {
        private String title;
        private String num;//数值
        /**
         * Trend arrow code, "1" to "8"; other values show no arrow.
         */
        private String icon;
        private String bgColor;//名次背景色
        private String color;//名次文字颜色
        private double weight;//条形长度占比, 0 到 1

        public String getTitle() {
            return title;
        }

        public String getNum() {
            return num;
        }

        public String getIcon() {
            return icon;
        }

        public String getBgColor() {
            return bgColor;
        }

        public String getColor() {
            return color;
        }

        public double getWeight() {
            return weight;
        }
    }
}
