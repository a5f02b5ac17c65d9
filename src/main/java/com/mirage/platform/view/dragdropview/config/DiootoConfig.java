/*
 * Content type constants for the preview's setConfig; PHOTO is the only one.
 */
package com.mirage.platform.view.dragdropview.config;

/**
 * Content types of the image preview.
 */
public class DiootoConfig {
    public static final int PHOTO = 1;
}
