/*
 * Read-only id and type strings, both null by default.
 */
package com.ralmelia.line.model.match;

public class MatchStateInfo {
    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
