/*
 * Column data: id, title, category name, a list of BroadcastListEntity items and one optional
 * AdvertBean. The three String getters return "" and getItems returns a new empty list when unset;
 * getAd returns null until setAd is called.
 */
package com.belbevik.tv.entity;

import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.entity.BroadcastListEntity;

import java.util.ArrayList;

/**
 * 栏目实体类
 */
public class ClassifyContentEntity {

    private String id;

    private String title;

    private String catename;

    private ArrayList<BroadcastListEntity> items;

    /**
     * CarefulChosenFragment sets this to the first advert whose map key equals this column's id,
     * once that advert arrives.
     */
    private AdvertBean ad;

    public String getId() {
        if (id == null) return "";
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        if (title == null) return "";
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCatename() {
        if (catename == null) return "";
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public ArrayList<BroadcastListEntity> getItems() {
        if (items == null) return new ArrayList<>();
        return items;
    }

    public void setItems(ArrayList<BroadcastListEntity> items) {
        this.items = items;
    }

    public AdvertBean getAd() {
        return ad;
    }

    public void setAd(AdvertBean ad) {
        this.ad = ad;
    }
}
