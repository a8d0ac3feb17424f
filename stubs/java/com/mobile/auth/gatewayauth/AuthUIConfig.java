// Stand-in for the Aliyun one-key login SDK (com.mobile.auth.gatewayauth), written from this app's calls; not the library's code.
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

/** Look of the login page; the values are kept as set. */
public class AuthUIConfig {

    /**
     * In this stub nothing reads these fields back (there are no getters and no login page is
     * drawn), so every value set through the Builder has no visible effect, unlike the Aliyun SDK,
     * which lays out its one-key login page from this configuration.
     */
    private boolean logoHidden;
    private String logBtnText;
    private int logBtnTextColor;
    private Drawable logBtnBackgroundDrawable;
    private int numberSize;
    private int numberColor;
    private int dialogWidth;
    private int dialogHeight;
    private int numFieldOffsetY;
    private int logBtnOffsetY;
    private String sloganText;
    private int sloganOffsetY;
    private int switchOffsetY;
    private Drawable uncheckedImgDrawable;
    private Drawable checkedImgDrawable;
    private int privacyOffsetY;
    private String appPrivacyTwoName;
    private String appPrivacyTwoUrl;
    private String appPrivacyThreeName;
    private String appPrivacyThreeUrl;
    private int protocolGravity;

    public static class Builder {

        private final AuthUIConfig config = new AuthUIConfig();

        public Builder setLogoHidden(boolean hidden) {
            config.logoHidden = hidden;
            return this;
        }

        public Builder setLogBtnText(String text) {
            config.logBtnText = text;
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            config.logBtnTextColor = color;
            return this;
        }

        public Builder setLogBtnBackgroundDrawable(Drawable drawable) {
            config.logBtnBackgroundDrawable = drawable;
            return this;
        }

        public Builder setNumberSize(int size) {
            config.numberSize = size;
            return this;
        }

        public Builder setNumberColor(int color) {
            config.numberColor = color;
            return this;
        }

        public Builder setDialogWidth(int width) {
            config.dialogWidth = width;
            return this;
        }

        public Builder setDialogHeight(int height) {
            config.dialogHeight = height;
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            config.numFieldOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            config.logBtnOffsetY = offsetY;
            return this;
        }

        public Builder setSloganText(String text) {
            config.sloganText = text;
            return this;
        }

        public Builder setSloganOffsetY(int offsetY) {
            config.sloganOffsetY = offsetY;
            return this;
        }

        public Builder setSwitchOffsetY(int offsetY) {
            config.switchOffsetY = offsetY;
            return this;
        }

        public Builder setUncheckedImgDrawable(Drawable drawable) {
            config.uncheckedImgDrawable = drawable;
            return this;
        }

        public Builder setCheckedImgDrawable(Drawable drawable) {
            config.checkedImgDrawable = drawable;
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            config.privacyOffsetY = offsetY;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            config.appPrivacyTwoName = name;
            config.appPrivacyTwoUrl = url;
            return this;
        }

        public Builder setAppPrivacyThree(String name, String url) {
            config.appPrivacyThreeName = name;
            config.appPrivacyThreeUrl = url;
            return this;
        }

        public Builder setProtocolGravity(int gravity) {
            config.protocolGravity = gravity;
            return this;
        }

        public AuthUIConfig create() {
            return config;
        }
    }
}
