/*
 * Read-only pair of ints, cards and matchNumber, both 0 by default.
 */
package com.ralmelia.line.model.match;

public class MatchInfo {
    private int cards;
    private int matchNumber;

    public int getCards() {
        return cards;
    }

    public int getMatchNumber() {
        return matchNumber;
    }
}
