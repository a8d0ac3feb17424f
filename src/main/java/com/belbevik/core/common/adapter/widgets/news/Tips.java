package com.belbevik.core.common.adapter.widgets.news;

import java.util.List;

/**
 * The foot of a news row: an ordered list of parts (Tag, Text, Icon, Line, Space, Subs, Share,
 * Block) drawn by BaseWidgetProvider.setNewsFoot.
 */
public class Tips {

    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public static class Items {
        private String name;//部件类型
        private String text;
        /**
         * Icon: decimal code point of the glyph; Block: the id sent with "not interested".
         */
        private String value;
        private String color;//Tag: "1" 到 "5"; Text: 颜色值
        private String font;//Icon 字体, assets/fonts/<font>.ttf

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public String getColor() {
            return color;
        }

        public String getFont() {
            return font;
        }
    }
}
