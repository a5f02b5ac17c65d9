/*
 * Wraps a single dictValue string exposed through one getter.
 */
package com.ralmelia.line.model.match;

public class SpeedHeadInfo {
    private String dictValue;

    public String getDictValue() {
        return dictValue;
    }
}
