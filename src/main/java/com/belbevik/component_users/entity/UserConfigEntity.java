package com.belbevik.component_users.entity;

import com.belbevik.core.common.adapter.CommonNewsBean;

import java.util.List;

/**
 * 我的页面的一行. type picks the row layout in MyConfigAdapter: "login_header", "quick", "banner",
 * "config", "divider", "invite" or "list".
 */
public class UserConfigEntity {

    private int id;

    /**
     * 图标地址; empty shows the bundled settings icon
     */
    private String icon;

    private String title;

    private String type;

    /**
     * 图片地址 of a banner row, or the header background
     */
    private String adUrl;

    /**
     * 点击前需要先登录 (display "show_and_login")
     */
    private boolean login;

    /**
     * 生成这一行的菜单配置
     */
    private MyCenterBean myCenterBean;

    /**
     * "list" 行的内容
     */
    private List<CommonNewsBean> functionsList;

    public UserConfigEntity() {
    }

    public UserConfigEntity(int id, String icon, String title, String type) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public MyCenterBean getMyCenterBean() {
        return myCenterBean;
    }

    public void setMyCenterBean(MyCenterBean myCenterBean) {
        this.myCenterBean = myCenterBean;
    }

    public List<CommonNewsBean> getFunctionsList() {
        return functionsList;
    }

    public void setFunctionsList(List<CommonNewsBean> functionsList) {
        this.functionsList = functionsList;
    }
}
