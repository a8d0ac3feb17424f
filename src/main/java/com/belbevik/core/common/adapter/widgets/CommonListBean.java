/*
 * Holds the settings of one list block as plain fields with getters and setters, and inherits
 * getItems and the other shared fields from CommonNewsBean. WidgetCardProvider reads top_title,
 * top_icon, bg_top and bg_title from it to paint its card header, and calls the inherited getItems
 * for the card pages. Most getters return the stored field unchanged, so an unset value comes back
 * as null, 0 or 0.0. getShow_title and getStyle are the exceptions: they turn null into an empty
 * string. Nothing in the class checks or converts a value when it is set.
 */
package com.belbevik.core.common.adapter.widgets;

import com.belbevik.core.common.adapter.CommonNewsBean;

/**
 * 公用积木块数据
 */
public class CommonListBean extends CommonNewsBean {
    /**
     * An int rather than a string, so a block whose data never sets it reads back as 0.
     */
    private int widgetid;//模块id
    private String title;//模块标题
    /**
     * data_type, rows and pagesize are kept as text. Any code that uses rows or pagesize as a
     * number has to parse them and cope with text that is not a number.
     */
    private String data_type;//数据来源class
    private String rows;//数据数量
    private String pagesize;//频道分页数
    private String bg_color;
    /**
     * There is no getTitle_align or setTitle_align. This field is read and written only through
     * getAlignment and setAlignment.
     */
    private String title_align;

    private String top_title;

    private String top_icon;

    /**
     * WidgetCardProvider passes this value straight to Color.parseColor. For card blocks it must
     * therefore be colour text that method accepts, such as "#1E88E5"; null or malformed text
     * throws during binding.
     */
    private String bg_top;

    /**
     * Has the same rule as bg_top: WidgetCardProvider parses it with Color.parseColor to fill the
     * inner title background.
     */
    private String bg_title;
    private int height;
    private String amount_color;
    private String end_button_color;
    private String button_color;
    private String subcatename;
    private String subcatename_color;
    private int title_line;
    private String bg_color_start;
    /**
     * A double that defaults to 0.0 when unset, unlike the colour strings beside it, which default
     * to null.
     */
    private double bg_color_location;
    private String bg_color_end;
    private String tip_color;
    private String notice_text;
    private String notice_time;
    private String notice_color;
    private String right_type;
    /**
     * Kept apart from height, and no method here derives one from the other. Each is a plain int
     * that is 0 until it is set.
     */
    private int totalHeight;
    private int width;
    private String radius;

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getSubcatename_color() {
        return subcatename_color;
    }

    public void setSubcatename_color(String subcatename_color) {
        this.subcatename_color = subcatename_color;
    }

    public String getAmount_color() {
        return amount_color;
    }

    public void setAmount_color(String amount_color) {
        this.amount_color = amount_color;
    }

    public String getEnd_button_color() {
        return end_button_color;
    }

    public void setEnd_button_color(String end_button_color) {
        this.end_button_color = end_button_color;
    }

    public String getButton_color() {
        return button_color;
    }

    public void setButton_color(String button_color) {
        this.button_color = button_color;
    }

    public String getSubcatename() {
        return subcatename;
    }

    public void setSubcatename(String subcatename) {
        this.subcatename = subcatename;
    }

    /**
     * Maps the alignment accessors onto title_align. Code that uses either name sees the same
     * value.
     */
    public String getAlignment() {
        return title_align;
    }

    public void setAlignment(String alignment) {
        this.title_align = alignment;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getTitle_line() {
        return title_line;
    }

    public void setTitle_line(int title_line) {
        this.title_line = title_line;
    }

    public String getBg_color_start() {
        return bg_color_start;
    }

    public void setBg_color_start(String bg_color_start) {
        this.bg_color_start = bg_color_start;
    }

    public String getBg_color_end() {
        return bg_color_end;
    }

    public void setBg_color_end(String bg_color_end) {
        this.bg_color_end = bg_color_end;
    }

    public double getBg_color_location() {
        return bg_color_location;
    }

    public void setBg_color_location(double bg_color_location) {
        this.bg_color_location = bg_color_location;
    }

    public String getTip_color() {
        return tip_color;
    }

    public void setTip_color(String tip_color) {
        this.tip_color = tip_color;
    }

    public String getRight_type() {
        return right_type;
    }

    public void setRight_type(String right_type) {
        this.right_type = right_type;
    }

    public String getNotice_color() {
        return notice_color;
    }

    public void setNotice_color(String notice_color) {
        this.notice_color = notice_color;
    }

    public String getNotice_time() {
        return notice_time;
    }

    public void setNotice_time(String notice_time) {
        this.notice_time = notice_time;
    }

    public String getNotice_text() {
        return notice_text;
    }

    public void setNotice_text(String notice_text) {
        this.notice_text = notice_text;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWidgetid() {
        return widgetid;
    }

    public void setWidgetid(int widgetid) {
        this.widgetid = widgetid;
    }

    /**
     * An ordinary field declared among the methods, with the same null default as the fields
     * above.
     */
    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getMore_position() {
        return more_position;
    }

    public void setMore_position(String more_position) {
        this.more_position = more_position;
    }

    private String more_position;//更多位置
    private String show_catename;//显示更多文字
    private String show_title;//显示标题
    private String more;//标题链接url
    private String catename;//更多标题
    private String catename_color;//catename颜色
    private String style;
    private String size;

    public void setShow_catename(String show_catename) {
        this.show_catename = show_catename;
    }

    public String getShow_catename() {
        return show_catename;
    }

    public String getShow_title() {
        // Returns "" instead of null, so callers can compare or test emptiness without checking
        // for null first.
        return show_title == null ? "" : show_title;
    }

    public void setShow_title(String show_title) {
        this.show_title = show_title;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setCatename(String cate_name) {
        this.catename = cate_name;
    }

    public String getCatename() {
        return catename;
    }

    public void setMore(String more_url) {
        this.more = more_url;
    }

    public String getMore() {
        return more;
    }

    public void setCatename_color(String cate_color) {
        this.catename_color = cate_color;
    }

    public String getCatename_color() {
        return catename_color;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getData_type() {
        return data_type;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getRows() {
        return rows;
    }

    public String getStyle() {
        // Returns "" for null, as getShow_title does. Other getters in this class return null
        // unchanged.
        return style == null ? "" : style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTop_title() {
        return top_title;
    }

    public void setTop_title(String top_title) {
        this.top_title = top_title;
    }

    public String getTop_icon() {
        return top_icon;
    }

    public void setTop_icon(String top_icon) {
        this.top_icon = top_icon;
    }

    public String getBg_top() {
        return bg_top;
    }

    public void setBg_top(String bg_top) {
        this.bg_top = bg_top;
    }

    public String getBg_title() {
        return bg_title;
    }

    public void setBg_title(String bg_title) {
        this.bg_title = bg_title;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    public void setTotalHeight(int totalHeight) {
        this.totalHeight = totalHeight;
    }
}
