/*
 * Holds the settings of one tab under field names that match the data's snake_case keys. Most
 * fields have a getter and setter, but url, cateid, avatar, verify and department have only
 * getters, so nothing outside this class can change them once the object is built.
 */
package com.belbevik.core.fgm;

/**
 * 一个tab页的配置，来自栏目/订阅号/广电配置的 items。cate_type 决定 FragmentPagerAdapter
 * 创建哪个页面，show 为 false 的tab不显示。
 */
public class FrgBean {

    private String title;
    private String cate_type;
    private String param;
    private String id;
    private String type;
    private String url;
    /**
     * A primitive, so a tab whose data lacks this value defaults to false and is hidden.
     */
    private boolean show;
    private String cateid;
    //问政号tab：部门信息
    private String mold;
    /**
     * Kept as the raw int from the data, so callers decide which values count as open.
     */
    private int is_open_policits;
    private String avatar;
    private String verify;
    private String department;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCate_type() {
        return cate_type;
    }

    public void setCate_type(String cate_type) {
        this.cate_type = cate_type;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getCateid() {
        return cateid;
    }

    public String getMold() {
        return mold;
    }

    public void setMold(String mold) {
        this.mold = mold;
    }

    public int getIs_open_policits() {
        return is_open_policits;
    }

    public void setIs_open_policits(int is_open_policits) {
        this.is_open_policits = is_open_policits;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getVerify() {
        return verify;
    }

    public String getDepartment() {
        return department;
    }
}
