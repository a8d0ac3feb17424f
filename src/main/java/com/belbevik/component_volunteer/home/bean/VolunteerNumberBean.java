/*
 * Holds home page statistics as strings. Only the activity and volunteer counts are formatted on
 * read, with digit grouping; every other getter returns the stored text unchanged.
 */
package com.belbevik.component_volunteer.home.bean;

import java.text.DecimalFormat;

public class VolunteerNumberBean {

    /**
     * All counts are kept as the raw text passed to the setters, and formatting never changes the
     * stored value.
     */
    private String activityNum;
    private String volunteerNum;
    private String durationSum;
    private String teamNum;
    private String uncheckTeamNum;
    private String cpcNum;
    private String hotVolunteerNum;
    private String hotCpcNum;
    private String recordNum;
    private String durationYearNum;

    public void setActivityNum(String activityNum) {
        this.activityNum = activityNum;
    }

    public String getActivityNum() {
        // Creates a new DecimalFormat on each call, using the default locale's grouping separator;
        // for example, "1234567" gives "1,234,567" in an English locale.
        DecimalFormat df = new DecimalFormat("#,###");
        String f = "";
        try {
            // Long.parseLong rejects null, decimals such as "12.5", and values outside the long
            // range. Any such failure is swallowed and the empty string is returned instead.
            f = df.format(Long.parseLong(this.activityNum));
        } catch (Exception e) {

        }
        return f;
    }

    public void setVolunteerNum(String volunteerNum) {
        this.volunteerNum = volunteerNum;
    }

    public String getVolunteerNum() {
        // Same grouping and fallback as getActivityNum: "980" stays "980", and "abc" gives an
        // empty string.
        DecimalFormat df = new DecimalFormat("#,###");
        String f = "";
        try {
            f = df.format(Long.parseLong(this.volunteerNum));
        } catch (Exception e) {

        }
        return f;
    }

    public void setDurationSum(String durationSum) {
        this.durationSum = durationSum;
    }

    public String getDurationSum() {
        return durationSum;
    }

    public void setTeamNum(String teamNum) {
        this.teamNum = teamNum;
    }

    public String getTeamNum() {
        return teamNum;
    }

    public void setUncheckTeamNum(String uncheckTeamNum) {
        this.uncheckTeamNum = uncheckTeamNum;
    }

    public String getUncheckTeamNum() {
        return uncheckTeamNum;
    }

    public void setCpcNum(String cpcNum) {
        this.cpcNum = cpcNum;
    }

    public String getCpcNum() {
        return cpcNum;
    }

    public void setHotVolunteerNum(String hotVolunteerNum) {
        this.hotVolunteerNum = hotVolunteerNum;
    }

    public String getHotVolunteerNum() {
        return hotVolunteerNum;
    }

    public void setHotCpcNum(String hotCpcNum) {
        this.hotCpcNum = hotCpcNum;
    }

    public String getHotCpcNum() {
        return hotCpcNum;
    }

    public void setRecordNum(String recordNum) {
        this.recordNum = recordNum;
    }

    public String getRecordNum() {
        return recordNum;
    }

    public void setDurationYearNum(String durationYearNum) {
        this.durationYearNum = durationYearNum;
    }

    public String getDurationYearNum() {
        return durationYearNum;
    }

}
