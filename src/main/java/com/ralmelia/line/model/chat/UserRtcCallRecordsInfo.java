/*
 * Carries one boolean, showUnread, which is set at construction and can then be written directly
 * or through its setter.
 */
package com.ralmelia.line.model.chat;

public class UserRtcCallRecordsInfo {
    public boolean showUnread;

    public UserRtcCallRecordsInfo(boolean showUnread) {
        this.showUnread = showUnread;
    }

    public boolean isShowUnread() {
        return showUnread;
    }

    public void setShowUnread(boolean showUnread) {
        this.showUnread = showUnread;
    }

}
