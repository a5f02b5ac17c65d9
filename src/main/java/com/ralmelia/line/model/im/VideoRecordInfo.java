/*
 * Read-only nickname and a duration stored as a long, with no unit given here.
 */
package com.ralmelia.line.model.im;

public class VideoRecordInfo {
    private String nickName;
    private long duration;

    public String getNickName() {
        return nickName;
    }

    public long getDuration() {
        return duration;
    }
}
