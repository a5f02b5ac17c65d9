package com.mirage.nim.reminder;

/**
 * The total count of unread IM messages.
 */
public class ReminderItem {

    private final int unread;

    public ReminderItem(int unread) {
        this.unread = unread;
    }

    public int getUnread() {
        return unread;
    }
}
