/*
 * A plain data holder for twelve device and app description strings, each with a getter and setter
 * and no validation or logic. Every field is null until set. The field names match the keys listed
 * in the comment below. Any mapper that binds by field name depends on that match, so renaming a
 * field changes the key it reads or writes.
 */
package com.belbevik.component_volunteer.web;

public class MetaInfo {
    /**
     * deviceType : string
     * appVersion : string
     * osVersion : string
     * appName : string
     * nfcSupport : string
     * bioMetaInfo : string
     * apdidToken : string
     * deviceModel : string
     * sdkVersion : string
     * securityVersion : string
     * zimVer : string
     * voiceSdkVersion : string
     * */
    private String deviceType;
    private String appVersion;
    private String osVersion;
    private String appName;
    /**
     * nfcSupport is typed as String, so it holds whatever text was set rather than a parsed
     * boolean.
     */
    private String nfcSupport;
    private String bioMetaInfo;
    private String apdidToken;
    private String deviceModel;
    /**
     * The several version fields are separate free-form strings; nothing here compares them or
     * checks their format.
     */
    private String sdkVersion;
    private String securityVersion;
    private String zimVer;
    private String voiceSdkVersion;

    /**
     * Setters only store the reference, with no trimming or null checks, so each getter returns
     * exactly the value last set, or null.
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
    public String getDeviceType() {
        return deviceType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
    public String getAppVersion() {
        return appVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
    public String getOsVersion() {
        return osVersion;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
    public String getAppName() {
        return appName;
    }

    public void setNfcSupport(String nfcSupport) {
        this.nfcSupport = nfcSupport;
    }
    public String getNfcSupport() {
        return nfcSupport;
    }

    public void setBioMetaInfo(String bioMetaInfo) {
        this.bioMetaInfo = bioMetaInfo;
    }
    public String getBioMetaInfo() {
        return bioMetaInfo;
    }

    public void setApdidToken(String apdidToken) {
        this.apdidToken = apdidToken;
    }
    public String getApdidToken() {
        return apdidToken;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }
    public String getDeviceModel() {
        return deviceModel;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSecurityVersion(String securityVersion) {
        this.securityVersion = securityVersion;
    }
    public String getSecurityVersion() {
        return securityVersion;
    }

    public void setZimVer(String zimVer) {
        this.zimVer = zimVer;
    }
    public String getZimVer() {
        return zimVer;
    }

    public void setVoiceSdkVersion(String voiceSdkVersion) {
        this.voiceSdkVersion = voiceSdkVersion;
    }
    public String getVoiceSdkVersion() {
        return voiceSdkVersion;
    }


}
