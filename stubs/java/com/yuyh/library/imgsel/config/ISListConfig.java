/*
 * Stand-in for the image selector library (not served): how the picture list behaves.
 */
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISListConfig implements Serializable {
    public boolean multiSelect = true;
    public int maxNum = 9;
    public String title = "";
    public String btnText = "OK";

    public static class Builder {
        private final ISListConfig config = new ISListConfig();

        public Builder multiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        /**
         * Setters here that only return this ignore their argument, unlike the image selector
         * library, whose builder keeps each one, such as crop size and camera, for the list
         * screen.
         */
        public Builder rememberSelected(boolean rememberSelected) {
            return this;
        }

        public Builder btnBgColor(int color) {
            return this;
        }

        public Builder btnTextColor(int color) {
            return this;
        }

        public Builder btnText(String text) {
            config.btnText = text;
            return this;
        }

        public Builder backResId(int resId) {
            return this;
        }

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            return this;
        }

        public Builder maxNum(int maxNum) {
            config.maxNum = maxNum;
            return this;
        }

        public ISListConfig build() {
            return config;
        }
    }
}
