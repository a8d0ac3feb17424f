package com.belbevik.component_volunteer.list.bean;

/**
 * One area option of practice/org/option: a city in the top grid or a district below it.
 * id is sent back as parent_id for the next level and as the orgid filter. state is local:
 * 0 not selected, 1 selected.
 */
public class CityOption {
    private String id;
    private String name;
    private int state;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
