/*
 * Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth, not on Maven Central): the look
 * of its sign-in page, built with a Builder. The stand-in shows no such page; it only keeps the values.
 */
package com.mobile.auth.gatewayauth;

import android.widget.ImageView;

public class AuthUIConfig {
    public final int statusBarColor;
    public final int webViewStatusBarColor;
    public final int navReturnImgWidth;
    public final int navReturnImgHeight;
    public final ImageView.ScaleType navReturnScaleType;
    public final String navText;
    public final String logoImgPath;
    public final boolean checkboxHidden;
    public final boolean privacyState;
    public final boolean switchAccHidden;

    private AuthUIConfig(Builder builder) {
        statusBarColor = builder.statusBarColor;
        webViewStatusBarColor = builder.webViewStatusBarColor;
        navReturnImgWidth = builder.navReturnImgWidth;
        navReturnImgHeight = builder.navReturnImgHeight;
        navReturnScaleType = builder.navReturnScaleType;
        navText = builder.navText;
        logoImgPath = builder.logoImgPath;
        checkboxHidden = builder.checkboxHidden;
        privacyState = builder.privacyState;
        switchAccHidden = builder.switchAccHidden;
    }

    public static class Builder {
        private int statusBarColor;
        private int webViewStatusBarColor;
        private int navReturnImgWidth;
        private int navReturnImgHeight;
        private ImageView.ScaleType navReturnScaleType;
        private String navText;
        private String logoImgPath;
        private boolean checkboxHidden;
        private boolean privacyState;
        private boolean switchAccHidden;

        public Builder setStatusBarColor(int color) {
            statusBarColor = color;
            return this;
        }

        public Builder setWebViewStatusBarColor(int color) {
            webViewStatusBarColor = color;
            return this;
        }

        public Builder setNavReturnImgWidth(int width) {
            navReturnImgWidth = width;
            return this;
        }

        public Builder setNavReturnImgHeight(int height) {
            navReturnImgHeight = height;
            return this;
        }

        public Builder setNavReturnScaleType(ImageView.ScaleType scaleType) {
            navReturnScaleType = scaleType;
            return this;
        }

        public Builder setNavText(String text) {
            navText = text;
            return this;
        }

        public Builder setLogoImgPath(String path) {
            logoImgPath = path;
            return this;
        }

        public Builder setCheckboxHidden(boolean hidden) {
            checkboxHidden = hidden;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            privacyState = checked;
            return this;
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            switchAccHidden = hidden;
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(this);
        }
    }
}
