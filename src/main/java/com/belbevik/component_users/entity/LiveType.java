/*
 * Two live-stream orientations, landscape and portrait, each carrying a display name. getName
 * returns an empty string in place of null.
 */
package com.belbevik.component_users.entity;

public enum LiveType {

    /**
     * 横版直播
     */
    LANDSCAPE("横版直播"),
    /**
     * 竖版直播
     */
    PORTRAIT("竖版直播");



    /**
     * 直播名称
     */
    private String name;


    /**
     * @param name 名称
     */
    LiveType(String name) {
        this.name = name;
    }

    public String getName() {
        return name==null?"":name;
    }


}
