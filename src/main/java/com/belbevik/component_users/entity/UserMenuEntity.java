package com.belbevik.component_users.entity;

/**
 * 我的页面菜单项 as MyMenuConfigAdapter shows it. itemType picks the row layout like
 * UserConfigEntity's type.
 */
public class UserMenuEntity {

    private String itemType;

    private IconBean icon;

    private LabelBean label;

    /**
     * 行尾样式; "none" hides the arrow
     */
    private String tail;

    public String getItemType() {
        return itemType;
    }

    public IconBean getIcon() {
        return icon;
    }

    public LabelBean getLabel() {
        return label;
    }

    public String getTail() {
        return tail;
    }

    public static class IconBean {

        /**
         * "font" is an icon-font glyph, anything else an image
         */
        private String type;

        /**
         * 图片地址 (or the glyph name for "font")
         */
        private String name;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }

    public static class LabelBean {

        private String text;

        /**
         * 文字颜色, "#RRGGBB"
         */
        private String color;

        public String getText() {
            return text;
        }

        public String getColor() {
            return color;
        }
    }
}
