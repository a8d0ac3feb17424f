/*
 * Describes one live source: its stream address, a logo and a list of Infos items. getInfos,
 * getStream and getLogo never return null and substitute a new empty list or "" instead; Infos
 * does the same for id and opentype, while catename and thumbnail pass through unchanged.
 */
package com.belbevik.tv.entity;

import java.util.ArrayList;

/**
 * 选秒点实体类
 */
public class ShanDianHaoEntity {

    private ArrayList<Infos> infos;

    /**
     * Read by CarefulChosenFragment as the live URL; an empty value there leaves the player's
     * previous URL in place.
     */
    private String stream;

    private String logo;

    public ArrayList<Infos> getInfos() {
        if (infos == null) return new ArrayList<>();
        return infos;
    }

    public void setInfos(ArrayList<Infos> infos) {
        this.infos = infos;
    }

    public String getStream() {
        if (stream == null) return "";
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getLogo() {
        if (logo == null) return "";
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * One selectable item; CarefulChosenFragment opens it by passing getOpentype() and getId() to
     * AtyIntent.to, and both give "" rather than null when unset.
     */
    public static class Infos {

        private String id;

        private String catename;

        private String thumbnail;

        private String opentype;

        public String getId() {
            if (id == null) return "";
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCatename() {
            return catename;
        }

        public void setCatename(String catename) {
            this.catename = catename;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getOpentype() {
            if (opentype == null) return "";
            return opentype;
        }

        public void setOpentype(String opentype) {
            this.opentype = opentype;
        }
    }

}
