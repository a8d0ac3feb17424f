/*
 * Carries one filter choice between a screen and its popups. The dialogs write title, parme and
 * type, set state to 1 and post this same instance through a LiveData, so the bean is mutated in
 * place and not copied.
 */
package com.belbevik.component_volunteer.list.bean;

import android.widget.PopupWindow;

import com.belbevik.component_volunteer.home.bean.LocationBean;

public class SelectBean {
    private String title;
    private String parme;
    private String type;
    private int state;
    private int clickState;
    private PopupWindow dialog;
    /**
     * Package-private, unlike the other fields. AddressDialog reads it to build its
     * current-location row.
     */
    LocationBean locationBean;

    public LocationBean getLocationBean() {
        return locationBean;
    }

    public void setLocationBean(LocationBean locationBean) {
        this.locationBean = locationBean;
    }

    public PopupWindow getDialog() {
        return dialog;
    }

    public void setDialog(PopupWindow dialog) {
        this.dialog = dialog;
    }

    /**
     * This is the only constructor. It leaves state and clickState at 0 and dialog and
     * locationBean at null.
     */
    public SelectBean(String title, String parme, String type) {
        this.title = title;
        this.parme = parme;
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParme() {
        return parme;
    }

    public void setParme(String parme) {
        this.parme = parme;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getClickState() {
        return clickState;
    }

    public void setClickState(int clickState) {
        this.clickState = clickState;
    }
}
