/*
 * Holds one located place as plain strings: province, city, district and country names, area and
 * city codes, and coordinates. Every field has a setter, but province, country and cityCode have
 * no getter in this class.
 */
package com.belbevik.component_volunteer.home.bean;

/**
 * 高德定位结果，以 JSON 存在 MMKV 的 "location_info" 下，志愿者页面和网页（getLocation）读取。
 * 经纬度按字符串保存。
 */
public class LocationBean {
    private String province;
    private String city;
    private String district;
    private String country;
    private String adCode;
    private String cityCode;
    /**
     * Coordinates are text, so a reader must parse them, for example Double.parseDouble("30.5")
     * gives 30.5; a field never set stays null.
     */
    private String latitude;
    private String longitude;

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
