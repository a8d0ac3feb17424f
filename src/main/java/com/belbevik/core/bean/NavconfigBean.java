/*
 * Holds one navigation bar configuration: left, center and two right-side items, a background, a
 * tag bar style, a status bar style, a Configure group and an Extend member. Each member is
 * reached through a plain getter and setter pair, and nested static classes describe the item
 * shapes. toString serializes the whole tree to JSON with Gson. equals and hashCode cover the same
 * nine top-level members, so the two stay consistent. Right is reused for both right-side slots.
 * Background, TagBarBean and a status bar style appear both at the top level and inside Configure.
 * Nothing here merges the two copies.
 */
package com.belbevik.core.bean;

import com.blankj.utilcode.util.GsonUtils;

import java.util.List;
import java.util.Objects;

public class NavconfigBean {

    private Left left;
    private Center center;
    private Right right;
    /**
     * Second right-side slot, using the same Right shape as the first.
     */
    private Right right2nd;
    private TagBarBean tagBar;
    private String statusBarStyle;


    @Override
    public String toString() {
        // Gson works from the declared fields, so the JSON keys follow the field names, e.g.
        // score_color rather than color for Right.
        return GsonUtils.toJson(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NavconfigBean)) return false;
        NavconfigBean that = (NavconfigBean) o;
        // Each member is compared through its own equals. Left, Center, Right, Background,
        // Configure and TagBarBean do not override it, so they compare by reference. Two configs
        // built separately with the same content are therefore unequal whenever any of those
        // members is non-null in both.
        return Objects.equals(getLeft(), that.getLeft()) &&
                Objects.equals(getCenter(), that.getCenter()) &&
                Objects.equals(getRight(), that.getRight()) &&
                Objects.equals(getRight2nd(), that.getRight2nd()) &&
                Objects.equals(getConfigure(), that.getConfigure()) &&
                Objects.equals(getExtend(), that.getExtend()) &&
                Objects.equals(getBackground(), that.getBackground()) &&
                Objects.equals(getTagBar(), that.getTagBar()) &&
                Objects.equals(getStatusBarStyle(), that.getStatusBarStyle());
    }

    @Override
    public int hashCode() {
        // Hashes the same members in the same way as equals, which keeps equal objects on equal
        // hash codes.
        return Objects.hash(getLeft(), getCenter(), getRight(), getRight2nd(), getConfigure(), getExtend(), getBackground(), getTagBar(), getStatusBarStyle());
    }

    /**
     * Left-hand item. Every field is a String and is null until set.
     */
    public static class Left {

        private String type;

        private String icon;

        private String opentype;

        private String param;

        public void setType(String type){
            this.type=type;
        }

        public String getType(){
            return this.type;
        }

        public void setIcon(String icon){
            this.icon=icon;
        }

        public String getIcon(){
            return this.icon;
        }

        public void setOpentype(String opentype){
            this.opentype=opentype;
        }

        public String getOpentype(){
            return this.opentype;
        }

        public void setParam(String param){
            this.param=param;
        }

        public String getParam(){
            return this.param;
        }

    }

    /**
     * The top-level background, separate from the one a Configure may carry.
     */
    private Background background;

    public static class Background {

        private String type;

        private String color;

        /**
         * A String loction and a float location sit side by side. They are separate fields with
         * separate accessors, and neither reads the other.
         */
        private String loction;

        private String endColor;

        /**
         * Defaults to 0 when never set, unlike the String fields, which default to null.
         */
        private float location;

        private String url;

        private String scale;

        public void setScale(String scale){
            this.scale=scale;
        }

        public String getScale(){
            return this.scale;
        }

        public void setType(String type){
            this.type=type;
        }

        public String getType(){
            return this.type;
        }

        public void setColor(String color){
            this.color=color;
        }

        public String getColor(){
            return this.color;
        }

        public void setLoction(String loction){
            this.loction=loction;
        }

        public String getLoction(){
            return this.loction;
        }

        public void setEndColor(String endColor){
            this.endColor=endColor;
        }

        public String getEndColor(){
            return this.endColor;
        }

        public void setLocation(float location){
            this.location=location;
        }

        public float getLocation(){
            return this.location;
        }

        public void setUrl(String url){
            this.url=url;
        }

        public String getUrl(){
            return this.url;
        }

    }

    /**
     * Center item. Besides type, icon and opentype/param, it carries three separate color strings
     * for the search appearance.
     */
    public static class Center {

        private String type;

        private String contentMode;

        private String icon;

        private String searchColor;

        private String opentype;

        private String searchIconColor;

        private String placeholderColor;

        private String param;

        public String getSearchIconColor(){
            return searchIconColor;
        }

        public void setSearchIconColor(String searchIconColor){
            this.searchIconColor=searchIconColor;
        }


        public String getPlaceholderColor(){
            return placeholderColor;
        }

        public void setPlaceholderColor(String placeholderColor){
            this.placeholderColor=placeholderColor;
        }

        public String getOpentype(){
            return opentype;
        }

        public void setOpentype(String opentype){
            this.opentype=opentype;
        }


        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public void setType(String type){
            this.type=type;
        }

        public String getType(){
            return this.type;
        }

        public void setContentMode(String contentMode){
            this.contentMode=contentMode;
        }

        public String getContentMode(){
            return this.contentMode;
        }

        public void setIcon(String icon){
            this.icon=icon;
        }

        public String getIcon(){
            return this.icon;
        }

        public void setSearchColor(String searchColor){
            this.searchColor=searchColor;
        }

        public String getSearchColor(){
            return this.searchColor;
        }

    }

    /**
     * Right-side item shape, used for both right and right2nd.
     */
    public static class Right {

        private String type;

        /**
         * Exposed through getColor and setColor even though the field is score_color, so code and
         * serialized data use different names.
         */
        private String score_color;

        private String icon;

        /**
         * Stays null until set, so callers must check it before iterating.
         */
        private List<PopupBean> children;

        private boolean showMessage;

        private String opentype;

        private String param;

        private String title;

        public String getColor(){
            return score_color;
        }

        public void setColor(String score_color){
            this.score_color=score_color;
        }

        /**
         * Both isShowMessage and getShowMessage return this same field, which is false by default.
         */
        public boolean isShowMessage(){return showMessage;}


        public String getParam(){return param;}

        public void setParam(String param){
            this.param=param;
        }

        public void setType(String type){
            this.type=type;
        }

        public String getType(){
            return this.type;
        }

        public void setIcon(String icon){
            this.icon=icon;
        }

        public String getIcon(){
            return this.icon;
        }

        public void setChildren(List<PopupBean> children){
            this.children=children;
        }

        public List<PopupBean> getChildren(){
            return this.children;
        }

        public void setShowMessage(boolean showMessage){
            this.showMessage=showMessage;
        }

        public boolean getShowMessage(){
            return this.showMessage;
        }

        public void setOpentype(String opentype){
            this.opentype=opentype;
        }

        public String getOpentype(){
            return this.opentype;
        }

        public void setTitle(String title){
            this.title=title;
        }

        public String getTitle(){
            return this.title;
        }

    }

    /**
     * Groups a tag bar, a background and a status bar style. These values are independent of the
     * top-level members of the same types.
     */
    public static class Configure {

        private TagBarBean tagBar;

        private Background background;

        public void setBackground(Background background){
            this.background=background;
        }

        public Background getBackground(){
            return this.background;
        }

        public void setTagBar(TagBarBean tagBar){
            this.tagBar=tagBar;
        }

        public TagBarBean getTagBar(){
            return this.tagBar;
        }

        private String statusBarStyle;

        public void setStatusBarStyle(String statusBarStyle){
            this.statusBarStyle=statusBarStyle;
        }

        public String getStatusBarStyle(){
            return this.statusBarStyle;
        }

    }

    /**
     * Stored and compared like the other members. Its type is declared elsewhere.
     */
    private Extend extend;

    public void setLeft(Left left){
        this.left=left;
    }

    public Left getLeft(){
        return this.left;
    }

    public void setCenter(Center center){
        this.center=center;
    }

    public Center getCenter(){
        return this.center;
    }

    public Right getRight2nd() {
        return right2nd;
    }

    public void setRight2nd(Right right2nd) {
        this.right2nd = right2nd;
    }

    public void setRight(Right right){
        this.right=right;
    }

    public Right getRight(){
        return this.right;
    }

    public void setConfigure(Configure configure){
        this.configure=configure;
    }

    public Configure getConfigure(){
        return this.configure;
    }

    /**
     * Declared after its accessors. Field order does not affect the getter, setter, equals or
     * hashCode.
     */
    private Configure configure;

    public void setExtend(Extend extend){
        this.extend=extend;
    }

    public Extend getExtend(){
        return this.extend;
    }

    public void setBackground(Background background){
        this.background=background;
    }

    public Background getBackground(){
        return this.background;
    }

    public void setTagBar(TagBarBean tagBar){
        this.tagBar=tagBar;
    }

    public TagBarBean getTagBar(){
        return this.tagBar;
    }

    public void setStatusBarStyle(String statusBarStyle){
        this.statusBarStyle=statusBarStyle;
    }

    public String getStatusBarStyle(){
        return this.statusBarStyle;
    }

}
