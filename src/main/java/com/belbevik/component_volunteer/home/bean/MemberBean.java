/*
 * Holds a member profile result: team manager and volunteer flags, the member's own details,
 * duration totals kept as text, and a list of further named durations, each with a value, number
 * and symbol. It has no logic; every method reads or writes a single field.
 */
package com.belbevik.component_volunteer.home.bean;

import java.util.List;

public class MemberBean {
    private boolean is_team_manager;
    private Member member;
    /**
     * Both durations are strings, so callers display or parse them as given; no number format is
     * enforced here.
     */
    private String duration_year;
    private String duration;
    private boolean is_volunteer;
    /**
     * Stays null until set; nothing here substitutes an empty list.
     */
    private List<Other_durations> other_durations;

    public boolean isIs_team_manager() {
        return is_team_manager;
    }

    public void setIs_team_manager(boolean is_team_manager) {
        this.is_team_manager = is_team_manager;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public String getDuration_year() {
        return duration_year;
    }

    public void setDuration_year(String duration_year) {
        this.duration_year = duration_year;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isIs_volunteer() {
        return is_volunteer;
    }

    public void setIs_volunteer(boolean is_volunteer) {
        this.is_volunteer = is_volunteer;
    }

    public void setOther_durations(List<Other_durations> other_durations) {
        this.other_durations = other_durations;
    }

    public List<Other_durations> getOther_durations() {
        return other_durations;
    }

    /**
     * A non-static inner class, so each Member holds a reference to an enclosing MemberBean and
     * can only be constructed through a MemberBean instance.
     */
    public class Member {
        private long id;
        private String name;
        private String avatar;
        /**
         * role, verified and state are plain ints, and no allowed range is checked here.
         */
        private int role;
        private int verified;

        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public int getRole() {
            return role;
        }

        public void setVerified(int verified) {
            this.verified = verified;
        }

        public int getVerified() {
            return verified;
        }

    }

    /**
     * Static nested, so instances need no enclosing MemberBean and can be built on their own.
     */
    public static class Other_durations {

        private String name;

        /**
         * value and num are doubles that default to 0.0 when never set; symbol is free text stored
         * beside them.
         */
        private double value;

        private double num;

        private String symbol;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }

        public void setNum(double num) {
            this.num = num;
        }

        public double getNum() {
            return num;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getSymbol() {
            return symbol;
        }

    }
}
