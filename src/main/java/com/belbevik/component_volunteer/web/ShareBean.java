/*
 * Holds a share request: a needShareInfo string plus a nested ShareInfo with eight string fields
 * for platform, title, thumbnail, description, url, path, id and type. All members are plain
 * accessors whose fields default to null, and getShareInfo returns null until a ShareInfo is set.
 */
package com.belbevik.component_volunteer.web;

public class ShareBean {
    /**
     * needShareInfo is a String, not a boolean, so callers must compare its text.
     */
    private String needShareInfo;
    private ShareInfo shareInfo;

    public void setNeedShareInfo(String needShareInfo) {
        this.needShareInfo = needShareInfo;
    }

    public String getNeedShareInfo() {
        return needShareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    /**
     * ShareInfo is an inner, non-static class, so each instance holds a hidden reference to a
     * ShareBean, and code outside ShareBean must create one as bean.new ShareInfo().
     */
    public class ShareInfo {
        /**
         * sharePlatform and shareType are free text; nothing here checks them against the platform
         * strings in VolunteerConstant.
         */
        private String sharePlatform;
        private String shareTitle;
        private String shareThumb;
        private String shareDes;
        private String shareUrl;
        private String sharePath;
        private String shareID;
        private String shareType;


        /**
         * The getter-before-setter order here differs from the other fields, but each accessor
         * still reads or writes only its own field.
         */
        public String getSharePlatform() {
            return sharePlatform;
        }

        public void setSharePlatform(String sharePlatform) {
            this.sharePlatform = sharePlatform;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareThumb(String shareThumb) {
            this.shareThumb = shareThumb;
        }

        public String getShareThumb() {
            return shareThumb;
        }

        public void setShareDes(String shareDes) {
            this.shareDes = shareDes;
        }

        public String getShareDes() {
            return shareDes;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setSharePath(String sharePath) {
            this.sharePath = sharePath;
        }

        public String getSharePath() {
            return sharePath;
        }

        public void setShareID(String shareID) {
            this.shareID = shareID;
        }

        public String getShareID() {
            return shareID;
        }

        public void setShareType(String shareType) {
            this.shareType = shareType;
        }

        public String getShareType() {
            return shareType;
        }

    }
}
