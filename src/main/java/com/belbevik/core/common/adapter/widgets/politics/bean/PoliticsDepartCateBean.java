package com.belbevik.core.common.adapter.widgets.politics.bean;

/**
 * One department category of the department picker.
 */
public class PoliticsDepartCateBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
