package com.belbevik.component_users.entity;

/**
 * 我的页面菜单项: one entry of the "menus" array of the my-center config (getMyFunctionList,
 * cached through AppUtils.setMyCenterControl).
 */
public class MyCenterBean {

    /**
     * 菜单标识, e.g. "invite_code", "spliter", "collection"
     */
    private String name;

    /**
     * 显示条件: "show", "show_and_login", "login" or "priv"
     */
    private String display;

    /**
     * 点击后的打开方式, e.g. "setting", "history", "webapp"
     */
    private String opentype;

    /**
     * opentype 的参数, e.g. the url of a "webapp" entry
     */
    private String param;

    private IconBean icon;

    private LabelBean label;

    public String getName() {
        return name;
    }

    public String getDisplay() {
        return display;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }

    public IconBean getIcon() {
        return icon;
    }

    public LabelBean getLabel() {
        return label;
    }

    public static class IconBean {

        /**
         * 图标地址
         */
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class LabelBean {

        /**
         * 菜单文字
         */
        private String text;

        public String getText() {
            return text;
        }
    }
}
