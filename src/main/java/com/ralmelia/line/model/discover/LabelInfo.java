/*
 * Describes a tag: two int codes, text, an image and start and end color strings. It is
 * Serializable with no custom methods, so default Java serialization writes all six fields.
 */
package com.ralmelia.line.model.discover;

import java.io.Serializable;

public class LabelInfo implements Serializable {
    private int bizType;
    private int type;
    private String text;
    private String image;
    private String startColor;
    private String endColor;

    public int getBizType() {
        return bizType;
    }

    public String getEndColor() {
        return endColor;
    }

    public String getImage() {
        return image;
    }

    public String getStartColor() {
        return startColor;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
