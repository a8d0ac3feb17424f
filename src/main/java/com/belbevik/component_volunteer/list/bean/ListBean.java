package com.belbevik.component_volunteer.list.bean;

import com.belbevik.core.common.adapter.CommonNewsDelegate;

/**
 * Base of the organize, activity and position list items. The list screen sets type after
 * parsing ("organize", "activity" or "position"), and type picks the provider: 1000, 1001 or
 * 1002. id is the server id and is also the diff identity, so it must not be null.
 */
public class ListBean implements CommonNewsDelegate {
    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getCommonNewsItemType() {
        if (type == null) {
            return 0;
        }
        switch (type) {
            case "organize":
                return 1000;
            case "activity":
                return 1001;
            case "position":
                return 1002;
            default:
                return 0;
        }
    }

    @Override
    public String getCommonNewsItemId() {
        return id;
    }
}
