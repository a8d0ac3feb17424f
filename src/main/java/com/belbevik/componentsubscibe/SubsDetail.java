/*
 * Holds one column of an account's detail from the old endpoint, as a nested Tab bean with getters
 * only.
 */
package com.belbevik.componentsubscibe;

/**
 * 订阅号详情（老接口）。各栏目页按 Tab 创建：type 决定页面（live、Govask 或新闻列表）。
 */
public class SubsDetail {

    /**
     * 订阅号的一个栏目
     */
    public static class Tab {
        private String id;
        private String type;
        private String mold;//政务问答的类型
        /**
         * 0 时政务问答页显示提问入口
         */
        private int is_open_policits;

        /**
         * Leaves every field at its default, so is_open_policits is 0 unless the response sets it.
         */
        public Tab() {
        }

        /**
         * 按栏目id和类型直接建一个新闻栏目（订阅号排行页用）
         */
        public Tab(String id, String type) {
            // Tabs built this way keep mold null and is_open_policits 0.
            this.id = id;
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getMold() {
            return mold;
        }

        public int getIs_open_policits() {
            return is_open_policits;
        }
    }
}
