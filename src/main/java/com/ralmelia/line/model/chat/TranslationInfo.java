/*
 * Holds one translated message string; nothing here sets it, so it starts null.
 */
package com.ralmelia.line.model.chat;

public class TranslationInfo {
    private String translationMsg;

    public String getTranslationMsg() {
        return translationMsg;
    }
}
