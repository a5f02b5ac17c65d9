/*
 * An immutable preview entry that pairs a content type, such as DiootoConfig.PHOTO, with the image
 * URL; both are fixed at construction.
 */
package com.mirage.platform.view.dragdropview.config;

/**
 * One entry of the image preview.
 */
public class ImageModel {

    private final int type;
    private final String url;

    public ImageModel(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
