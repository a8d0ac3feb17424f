/*
 * Holds one ranking row read from JSON through Gson, with @SerializedName mapping JSON keys that
 * differ from the field names.
 */
package com.belbevik.componentpolitics.askpolitics.bean;

import com.google.gson.annotations.SerializedName;

public class PoliticsRankBean {

    @SerializedName("catname")
    private String politicsName;
    /**
     * Gson fills this from "score" or, when that key is absent, from "replyRate"; the value stays
     * a String, so callers parse it before any numeric comparison.
     */
    @SerializedName(value = "score", alternate = "replyRate")
    private String politicsProbability;
    @SerializedName("catid")
    private String politicsID;

    public String getPoliticsName() {
        return politicsName;
    }

    public void setPoliticsName(String politicsName) {
        this.politicsName = politicsName;
    }

    public String getPoliticsProbability() {
        return politicsProbability;
    }

    public void setPoliticsProbability(String politicsProbability) {
        this.politicsProbability = politicsProbability;
    }

    public String getPoliticsID() {
        return politicsID;
    }

    public void setPoliticsID(String politicsID) {
        this.politicsID = politicsID;
    }
}
