/*
 * Read-only holder: with no setters, its fields can be filled only by reflection, as a JSON
 * library does.
 */
package com.mirage.nim.entity;

/**
 * Remote extension of an in-call message: translation state ("1" = translated) and text.
 */
public class MsgExpInfo {

    private String fromTranslationStatus;
    private String toTranslationStatus;
    private String translationMsg;

    public String getFromTranslationStatus() {
        return fromTranslationStatus;
    }

    public String getToTranslationStatus() {
        return toTranslationStatus;
    }

    public String getTranslationMsg() {
        return translationMsg;
    }
}
