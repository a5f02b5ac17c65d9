/*
 * Wraps a list of ad entries, each with an int hide status and an icon string. There are only
 * getters, so every field stays unset here.
 */
package com.ralmelia.line.model.common;

import java.util.List;

public class AdsInfo {
    private List<AdsDTO> ads;

    public List<AdsDTO> getAds() {
        return ads;
    }

    public static class AdsDTO {
        private int hideStatus;
        private String icon;

        public int getHideStatus() {
            return hideStatus;
        }

        public String getIcon() {
            return icon;
        }
    }
}
