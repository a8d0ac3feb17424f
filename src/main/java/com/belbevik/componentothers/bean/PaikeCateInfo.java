/*
 * Holds a topic's id and name, read only through getters.
 */
package com.belbevik.componentothers.bean;

/**
 * 拍客列表接口返回的话题信息（cateInfo），话题列表页用它做标题和发布时的默认话题。
 */
public class PaikeCateInfo {
    private String id;
    private String catename;

    public String getId() {
        return id;
    }

    public String getCatename() {
        return catename;
    }
}
