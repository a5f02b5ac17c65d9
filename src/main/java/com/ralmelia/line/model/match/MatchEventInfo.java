/*
 * Serializable pairing of an int event code with the CustomMatchInfo it refers to. The fields are
 * public, so the getters and direct field access see the same values.
 */
package com.ralmelia.line.model.match;

import java.io.Serializable;

public class MatchEventInfo implements Serializable {
    public int eventCode;
    public CustomMatchInfo matchInfo;

    public MatchEventInfo(int eventCode, CustomMatchInfo matchInfo) {
        this.eventCode = eventCode;
        this.matchInfo = matchInfo;
    }

    public int getEventCode() {
        return eventCode;
    }

    public CustomMatchInfo getMatchInfo() {
        return matchInfo;
    }
}
