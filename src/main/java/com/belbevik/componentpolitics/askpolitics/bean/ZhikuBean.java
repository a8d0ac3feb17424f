/*
 * Plain data holder for one theme entry, with a getter and setter for each field. Only
 * getThemeBackImage does work: it parses the stored background text as a JSON array and returns
 * the url of its first element, so the getter and setter of that field do not carry the same
 * value.
 */
package com.belbevik.componentpolitics.askpolitics.bean;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhikuBean {

    private String circleHeadImage;//标签封面
    /**
     * Fields typed Object accept any value; a caller must check the actual type before casting.
     */
    private Object orgId;
    private Object platformKey;
    private int themeId;
    private int userCreateId;
    private int circleId;
    private Object circleName;
    private String themeName;
    private String themeDescribe;//标签介绍
    private String themeBackImage;//标签浏览背景
    private int isShow;
    private int themeSort;
    private Object oldThemeId;

    public String getCircleHeadImage() {
        return circleHeadImage;
    }

    public void setCircleHeadImage(String circleHeadImage) {
        this.circleHeadImage = circleHeadImage;
    }

    public Object getOrgId() {
        return orgId;
    }

    public void setOrgId(Object orgId) {
        this.orgId = orgId;
    }

    public Object getPlatformKey() {
        return platformKey;
    }

    public void setPlatformKey(Object platformKey) {
        this.platformKey = platformKey;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getUserCreateId() {
        return userCreateId;
    }

    public void setUserCreateId(int userCreateId) {
        this.userCreateId = userCreateId;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public Object getCircleName() {
        return circleName;
    }

    public void setCircleName(Object circleName) {
        this.circleName = circleName;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getThemeDescribe() {
        return themeDescribe;
    }

    public void setThemeDescribe(String themeDescribe) {
        this.themeDescribe = themeDescribe;
    }

    // themeBackImage 为 JSON 数组，取第一项的 url，解析失败返回空串
    public String getThemeBackImage() {
        String s = "";
        try {
            // A null, empty or non-array string throws here, and an empty array throws at
            // getJSONObject(0); each case lands in the catch and leaves s empty.
            JSONArray jsonArray = new JSONArray(themeBackImage);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            // For [{"url":"a.jpg"},{"url":"b.jpg"}] the result is "a.jpg"; later elements are
            // never read, and an object without url throws and yields an empty string.
            s = jsonObject.getString("url");
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Takes the whole JSON array text while the getter returns only a url, so passing
     * getThemeBackImage() back in stores "a.jpg", which no longer parses and then reads back as an
     * empty string.
     */
    public void setThemeBackImage(String themeBackImage) {
        this.themeBackImage = themeBackImage;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getThemeSort() {
        return themeSort;
    }

    public void setThemeSort(int themeSort) {
        this.themeSort = themeSort;
    }

    public Object getOldThemeId() {
        return oldThemeId;
    }

    public void setOldThemeId(Object oldThemeId) {
        this.oldThemeId = oldThemeId;
    }
}
