package com.belbevik.component_volunteer.my;

/**
 * One account of practice/volunteer/virtual-list (the main account or a family member).
 * idnumber is the full ID card number; the list masks it. state 20 means the account is
 * cancelled. main and active are not read from the server: the list screen sets them by
 * matching id against data.main and data.active.
 */
public class UserBean {
    private String id;
    private String name;
    private String idnumber;
    private int state;
    private boolean main;
    private boolean active;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public int getState() {
        return state;
    }

    public boolean isMain() {
        return main;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
