/*
 * Read-only count and index values; both default to 0.
 */
package com.ralmelia.line.model.match;

public class MatchQueueInfo {
    private int count;
    private int index;

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }
}
