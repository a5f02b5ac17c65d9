/*
 * Read-only gift record of id, effect and name strings, all null until filled from outside.
 */
package com.ralmelia.line.model.gift;

public class GiftInfo {
    private String id;
    private String effect;
    private String name;

    public String getEffect() {
        return effect;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
