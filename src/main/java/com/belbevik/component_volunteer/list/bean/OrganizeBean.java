package com.belbevik.component_volunteer.list.bean;

import java.util.List;

/**
 * One organization (team) of practice/team/list. Field names keep the server's snake_case keys.
 * creator is null when the team has none; areas is the team's area path, widest first.
 */
public class OrganizeBean extends ListBean {
    private String name;
    private int activity_num;
    private String found_at;
    private Creator creator;
    private List<String> areas;

    public String getName() {
        return name;
    }

    public int getActivity_num() {
        return activity_num;
    }

    public String getFound_at() {
        return found_at;
    }

    public Creator getCreator() {
        return creator;
    }

    public List<String> getAreas() {
        return areas;
    }

    /**
     * The team's creator as shown in the list row.
     */
    public static class Creator {
        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
