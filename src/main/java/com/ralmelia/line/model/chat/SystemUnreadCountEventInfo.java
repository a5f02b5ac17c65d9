/*
 * Carries one unread count fixed by the constructor, though the public field can still be
 * reassigned.
 */
package com.ralmelia.line.model.chat;

public class SystemUnreadCountEventInfo {
    public int count;

    public SystemUnreadCountEventInfo(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
