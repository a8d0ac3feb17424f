package com.belbevik.component_volunteer.list.bean;

import com.belbevik.component_volunteer.utils.VolunteerConstant;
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
                return VolunteerConstant.ORGANIZE_TYPE_ID;
            case "activity":
                return VolunteerConstant.ACTIVITY_TYPE_ID;
            case "position":
                return VolunteerConstant.POSITION_TYPE_ID;
            default:
                return 0;
        }
    }

    @Override
    public String getCommonNewsItemId() {
        return id;
    }
}
