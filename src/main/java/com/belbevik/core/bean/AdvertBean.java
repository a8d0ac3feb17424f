/*
 * Read-only holder for the adverts of one adsense slot as a response delivers them. There are no
 * setters, so every value comes from the parsed answer, and the nested classes give each ad its
 * link target and its two launch image sizes. An unset int reads as 0 and an unset object or list
 * reads as null.
 */
package com.belbevik.core.bean;

import java.util.List;

/**
 * 广告位: the adverts of one adsense slot.
 */
public class AdvertBean {

    /**
     * 广告位类型, e.g. 3 前贴广告, 5 暂停广告
     */
    private int adsenseType;

    /**
     * Ads of this slot. It has no initial list, so it is null when the response leaves it out, and
     * callers check it before looping.
     */
    private List<AdvertVoListBean> advertVoList;

    public int getAdsenseType() {
        return adsenseType;
    }

    public List<AdvertVoListBean> getAdvertVoList() {
        return advertVoList;
    }

    /**
     * 单条广告
     */
    public static class AdvertVoListBean {

        private int id;

        /**
         * 广告地址 (image or video)
         */
        private String advertUrl;

        /**
         * 广告形式: 1 image, anything else video
         */
        private int advertForm;

        /**
         * 广告时长 (seconds)
         */
        private int showTime;

        /**
         * 可关闭时长 (seconds)
         */
        private int closeTime;

        /**
         * 权重, sent back as lastWeight by the launch screen
         */
        private int weight;

        /**
         * Where a tap on the ad leads. opentype picks the kind of target and param carries its
         * data, the same pair FloatBean and PopupBean use.
         */
        private LinkAddressBean linkAddressObj;

        /**
         * 启动图 in two sizes
         */
        private AdvertUrlObjBean advertUrlObj;

        public int getId() {
            return id;
        }

        public String getAdvertUrl() {
            return advertUrl;
        }

        public int getAdvertForm() {
            return advertForm;
        }

        public int getShowTime() {
            return showTime;
        }

        public int getCloseTime() {
            return closeTime;
        }

        public int getWeight() {
            return weight;
        }

        public LinkAddressBean getLinkAddressObj() {
            return linkAddressObj;
        }

        public AdvertUrlObjBean getAdvertUrlObj() {
            return advertUrlObj;
        }

        /**
         * 跳转地址
         */
        public static class LinkAddressBean {

            private String opentype;

            private String param;

            public String getOpentype() {
                return opentype;
            }

            public String getParam() {
                return param;
            }
        }

        public static class AdvertUrlObjBean {

            /**
             * For screens narrower than 1024 px
             */
            private String small;

            /**
             * For screens 1024 px and wider, the counterpart of small.
             */
            private String big;

            public String getSmall() {
                return small;
            }

            public String getBig() {
                return big;
            }
        }
    }
}
