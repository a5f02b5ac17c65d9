package com.mirage.nim.reminder;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its callbacks the total unread IM count whenever a recent session changes.
 */
public class ReminderManager {

    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged(ReminderItem item);
    }

    private static final ReminderManager instance = new ReminderManager();

    private final List<UnreadNumChangedCallback> callbacks = new ArrayList<>();
    private final Observer<List<RecentContact>> recentObserver = contacts -> {
        ReminderItem item = new ReminderItem(NIMClient.getService(MsgService.class).getTotalUnreadCount());
        for (UnreadNumChangedCallback callback : new ArrayList<>(callbacks)) {
            callback.onUnreadNumChanged(item);
        }
    };

    public static ReminderManager getInstance() {
        return instance;
    }

    public void registerUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        if (callbacks.isEmpty()) {
            NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        }
        callbacks.add(callback);
    }

    public void unregisterUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        callbacks.remove(callback);
        if (callbacks.isEmpty()) {
            NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        }
    }
}
