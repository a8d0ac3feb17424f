/*
 * Holds two discussion topics for one row, side A on the left and side B on the right, each with a
 * text, a type, a share value and a param. Instances are filled through the setters rather than
 * parsed, and each side has the same four setters. The getters cover the text, type and param of
 * each side.
 */
package com.belbevik.core.common.adapter.widgets.politics.bean;

/**
 * One row of the discussion block: two topics side by side, A on the left and B on the right.
 * Built on the client from JournaTopChildBean pairs.
 */
public class JournaFireBean {

    /**
     * Fields ending in A belong to the left topic; any field not set stays null.
     */
    private String heatedTalkA;
    private String heatedTalktypeA;
    private String heatedTalkShareA;
    private String heatedTalkParamA;

    /**
     * Fields ending in B belong to the right topic; if no second topic fills them they stay null,
     * and code that reads them must allow for that.
     */
    private String heatedTalkB;
    private String heatedTalktypeB;
    private String heatedTalkShareB;
    private String heatedTalkParamB;

    public String getHeatedTalkA() {
        return heatedTalkA;
    }

    public void setHeatedTalkA(String heatedTalkA) {
        this.heatedTalkA = heatedTalkA;
    }

    public String getHeatedTalktypeA() {
        return heatedTalktypeA;
    }

    public void setHeatedTalktypeA(String heatedTalktypeA) {
        this.heatedTalktypeA = heatedTalktypeA;
    }

    public void setHeatedTalkShareA(String heatedTalkShareA) {
        this.heatedTalkShareA = heatedTalkShareA;
    }

    public String getHeatedTalkParamA() {
        return heatedTalkParamA;
    }

    public void setHeatedTalkParamA(String heatedTalkParamA) {
        this.heatedTalkParamA = heatedTalkParamA;
    }

    public String getHeatedTalkB() {
        return heatedTalkB;
    }

    public void setHeatedTalkB(String heatedTalkB) {
        this.heatedTalkB = heatedTalkB;
    }

    public String getHeatedTalktypeB() {
        return heatedTalktypeB;
    }

    public void setHeatedTalktypeB(String heatedTalktypeB) {
        this.heatedTalktypeB = heatedTalktypeB;
    }

    public void setHeatedTalkShareB(String heatedTalkShareB) {
        this.heatedTalkShareB = heatedTalkShareB;
    }

    public String getHeatedTalkParamB() {
        return heatedTalkParamB;
    }

    public void setHeatedTalkParamB(String heatedTalkParamB) {
        this.heatedTalkParamB = heatedTalkParamB;
    }
}
