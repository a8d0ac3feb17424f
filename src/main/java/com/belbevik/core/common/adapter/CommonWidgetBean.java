/*
 * Holds the fields shared by the widget items that Gson reads from JSON, including an open type
 * and its parameter. The class is abstract, so only subclasses, which add their own fields, are
 * instantiated. Several string getters turn null into "" so callers can compare without null
 * checks. getParam switches to serializing the whole object for a fixed set of open types.
 */
package com.belbevik.core.common.adapter;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.belbevik.core.bean.Extend;

public abstract class CommonWidgetBean {

    private String cate_type;
    private String cate_id;
    @SerializedName("id")
    protected String id;
    @SerializedName("type")
    protected String type;
    @SerializedName(value = "opentype")
    protected String opentype;
    @SerializedName(value = "param")
    protected String param;
    protected Extend extend;
    protected int default_show;
    protected int can_search;
    protected String open_name;
    protected String data_source;
    private String userName;

    public Extend getExtend() {
        return extend;
    }

    public void setExtend(Extend extend) {
        this.extend = extend;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getOpen_name() {
        return open_name;
    }

    public void setOpen_name(String open_name) {
        this.open_name = open_name;
    }

    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public String getParam() {
        // these open types take the whole bean as JSON instead of the plain param
        if ("articlecate".equals(opentype) || "articlecates".equals(opentype)
                || "snapshot_out_index".equals(opentype) || "snapshot_detailv2".equals(opentype)
                || "thinktank_index".equals(opentype)) {
            // Gson walks the runtime class, so subclass fields are included along with param
            // itself, and under Gson's defaults null fields are left out. Gson reads fields
            // directly, so this call does not come back into getParam. For example, opentype
            // "articlecate" with param "12" returns a JSON object holding
            // "opentype":"articlecate", "param":"12" and every other non-null field, not "12".
            return new Gson().toJson(this);
        }
        // Every other opentype, including null, gets the stored param unchanged, and that may be
        // null.
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getDefault_show() {
        return default_show;
    }

    public void setDefault_show(int default_show) {
        this.default_show = default_show;
    }

    public int getCan_search() {
        return can_search;
    }

    public void setCan_search(int can_search) {
        this.can_search = can_search;
    }

    public String getCate_type() {
        return cate_type == null ? "" : cate_type;
    }

    public void setCate_type(String cate_type) {
        this.cate_type = cate_type;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String path;

    public String getPath() {
        return path == null ? "" : path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
