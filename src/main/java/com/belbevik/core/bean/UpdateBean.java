package com.belbevik.core.bean;

/**
 * 版本更新 (app version check, and the volunteer home zip version)
 */
public class UpdateBean {

    /**
     * 版本号, e.g. "1.2.0"
     */
    private String version;

    /**
     * 更新说明
     */
    private String intro;

    private String msg;

    /**
     * 更新类型, passed on to the volunteer web page as is
     */
    private String typeCode;

    /**
     * 下载地址
     */
    private String url;

    /**
     * 是否强制更新: 1 forced
     */
    private int isForce;

    public String getVersion() {
        return version;
    }

    public String getIntro() {
        return intro;
    }

    public String getMsg() {
        return msg;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getUrl() {
        return url;
    }

    public int getIsForce() {
        return isForce;
    }
}
