/*
 * Holds one activity entry of a list and extends ListBean. Each accessor stores or returns its
 * field unchanged, except getStart_at and getEnd_at, which parse the stored timestamp text and
 * reformat it for display.
 */
package com.belbevik.component_volunteer.list.bean;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActivityBean extends ListBean{
    private String name;
    private String orgid;
    private String distance;
    private String address;
    private int attend_state;
    private int recruit_num;
    private int apply_num;
    /**
     * Kept as raw text in the form Timestamp.valueOf reads, yyyy-[m]m-[d]d hh:mm:ss[.f...]; only
     * the getters convert it.
     */
    private String start_at;
    private String end_at;
    private int team_id;
    private String team_name;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show up here
     * too.
     */
    private List<String> areas;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setOrgid(String orgid){
        this.orgid = orgid;
    }

    public String getOrgid(){
        return this.orgid;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getName(){
        return this.name;
    }

    public void setAddress(String address){
        this.address = address;
    }

    public String getAddress(){
        return this.address;
    }

    public void setAttend_state(int attend_state){
        this.attend_state = attend_state;
    }

    public int getAttend_state(){
        return this.attend_state;
    }

    public void setRecruit_num(int recruit_num){
        this.recruit_num = recruit_num;
    }

    public int getRecruit_num(){
        return this.recruit_num;
    }

    public void setApply_num(int apply_num){
        this.apply_num = apply_num;
    }

    public int getApply_num(){
        return this.apply_num;
    }

    public void setStart_at(String start_at){
        this.start_at = start_at;
    }

    /**
     * Parses start_at with Timestamp.valueOf, which throws IllegalArgumentException for null or
     * for text not in that form. The instant is then formatted in the default time zone as
     * month-day hour:minute, with year and seconds dropped. Both steps use the local zone, so the
     * wall-clock time is kept. A new SimpleDateFormat is made on each call, so no instance of that
     * non-thread-safe formatter is shared.
     */
    public String getStart_at(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        //转换成TimeStamp
        Timestamp s=Timestamp.valueOf(start_at);
        //转换成Date
        Date d =new java.util.Date(s.getTime());
        return simpleDateFormat.format(d);
    }

    public void setEnd_at(String end_at){
        this.end_at = end_at;
    }

    /**
     * Does the same conversion for end_at and fails the same way on null or badly formed text.
     */
    public String getEnd_at(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        //转换成TimeStamp
        Timestamp s=Timestamp.valueOf(end_at);
        //转换成Date
        Date d =new java.util.Date(s.getTime());
        return simpleDateFormat.format(d);
    }

    public void setTeam_id(int team_id){
        this.team_id = team_id;
    }

    public int getTeam_id(){
        return this.team_id;
    }

    public void setTeam_name(String team_name){
        this.team_name = team_name;
    }

    public String getTeam_name(){
        return this.team_name;
    }

    public void setAreas(List<String> areas){
        this.areas = areas;
    }

    public List<String> getAreas(){
        return this.areas;
    }
}
