/*
 * Plain holder for tag bar styling, used by NavconfigBean both directly and inside Configure.
 * Colors and the edit menu are strings, sizes and style flags are ints, and one boolean ties the
 * font size to the app. Each field has exactly one getter and one setter, with no checks or
 * conversion.
 */
package com.belbevik.core.bean;

public class TagBarBean {

    /**
     * Kept as a string, so it is null when unset. No color parsing happens here.
     */
    private String backgroundColor;

    private int fontSize; //字体大小

    /**
     * Stored as a raw int; this class gives no meaning to its values.
     */
    private int selectFontStyle;

    /**
     * An int rather than a boolean, holding whatever value is set, 0 by default.
     */
    private int boldFont; //是否加粗

    /**
     * Like selectFontStyle, a raw int that is 0 when never set.
     */
    private int flagStyle;

    private String flagColor;

    private String titleColor;

    private String titleSelectColor;

    /**
     * A plain string that this class does not interpret.
     */
    private String editMenu;

    /**
     * Like height and bottomLine, an int that defaults to 0, so an unset value cannot be told
     * apart from an explicit 0.
     */
    private int tagSpacing;

    private int height;

    private int bottomLine;

    /**
     * False by default, and it is read through isFontSizeFollowApp rather than a get-prefixed
     * getter.
     */
    private boolean fontSizeFollowApp;//是否跟随app默认字体大小

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getSelectFontStyle() {
        return selectFontStyle;
    }

    public void setSelectFontStyle(int selectFontStyle) {
        this.selectFontStyle = selectFontStyle;
    }

    public int getBoldFont() {
        return boldFont;
    }

    public void setBoldFont(int boldFont) {
        this.boldFont = boldFont;
    }

    public int getFlagStyle() {
        return flagStyle;
    }

    public void setFlagStyle(int flagStyle) {
        this.flagStyle = flagStyle;
    }

    public String getFlagColor() {
        return flagColor;
    }

    public void setFlagColor(String flagColor) {
        this.flagColor = flagColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getTitleSelectColor() {
        return titleSelectColor;
    }

    public void setTitleSelectColor(String titleSelectColor) {
        this.titleSelectColor = titleSelectColor;
    }

    public String getEditMenu() {
        return editMenu;
    }

    public void setEditMenu(String editMenu) {
        this.editMenu = editMenu;
    }

    public int getTagSpacing() {
        return tagSpacing;
    }

    public void setTagSpacing(int tagSpacing) {
        this.tagSpacing = tagSpacing;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBottomLine() {
        return bottomLine;
    }

    public void setBottomLine(int bottomLine) {
        this.bottomLine = bottomLine;
    }

    public boolean isFontSizeFollowApp() {
        return fontSizeFollowApp;
    }

    public void setFontSizeFollowApp(boolean fontSizeFollowApp) {
        this.fontSizeFollowApp = fontSizeFollowApp;
    }
}
