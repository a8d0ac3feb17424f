/*
 * Holds one position entry of a list and extends ListBean. Each pair of accessors stores and
 * returns a field unchanged, with no parsing, defaults or validation.
 */
package com.belbevik.component_volunteer.list.bean;

public class PositionBean extends ListBean{
    /**
     * Reference fields start as null and numeric ones as zero until their setters run; the getters
     * return them as they are.
     */
    private String orgid;
    private String name;
    /**
     * This is the only long field. Here parent_id and depth are plain stored values, and nothing
     * in this class links one entry to another.
     */
    private long parent_id;
    private int depth;
    private int dept_type;
    private String address;
    private int activity_num;
    private int team_num;
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public void setParent_id(long parent_id){
        this.parent_id = parent_id;
    }

    public long getParent_id(){
        return this.parent_id;
    }

    public void setDepth(int depth){
        this.depth = depth;
    }

    public int getDepth(){
        return this.depth;
    }

    public void setDept_type(int dept_type){
        this.dept_type = dept_type;
    }

    public int getDept_type(){
        return this.dept_type;
    }

    public void setAddress(String address){
        this.address = address;
    }

    public String getAddress(){
        return this.address;
    }

    public void setActivity_num(int activity_num){
        this.activity_num = activity_num;
    }

    public int getActivity_num(){
        return this.activity_num;
    }

    public void setTeam_num(int team_num){
        this.team_num = team_num;
    }

    public int getTeam_num(){
        return this.team_num;
    }
}
