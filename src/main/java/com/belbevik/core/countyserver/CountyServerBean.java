package com.belbevik.core.countyserver;

import java.util.List;

/**
 * One group of the service hall ("v1/app/icongrid/index") with its services.
 */
public class CountyServerBean {

    private String title;//分组名称
    private List<ItemsBean> items;

    public String getTitle() {
        return title;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One service tile. opentype and param are what AtyIntent.jumpTo routes by; the tile list the
     * user keeps is stored as JSON of these beans under "is_county_server_mine".
     */
    public static class ItemsBean {
        private String title;
        private String thumb;//图标
        private String opentype;
        private String param;
        /**
         * Locked services are always in the user's list and cannot be removed or moved.
         */
        private boolean islock;
        /**
         * Whether the service is already in the user's list; set on the client.
         */
        private boolean selected;

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getOpentype() {
            return opentype;
        }

        public String getParam() {
            return param;
        }

        public boolean isIslock() {
            return islock;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
