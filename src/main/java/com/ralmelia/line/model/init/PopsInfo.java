/*
 * Read-only page code and jump link strings, both null until filled from outside.
 */
package com.ralmelia.line.model.init;

public class PopsInfo {
    private String pageCode;
    private String jumpLink;

    public String getJumpLink() {
        return jumpLink;
    }

    public String getPageCode() {
        return pageCode;
    }
}
