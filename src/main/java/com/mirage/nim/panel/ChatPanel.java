/*
 * Binds a RecyclerView to an in-memory list of one P2P conversation. The constructor registers a
 * receive observer and then starts loading up to 100 stored messages; history and live messages
 * can arrive in either order, so both paths de-duplicate by uuid. Each incoming message of this
 * contact goes through onMsgSend like a sent one, and one carrying a reply list also goes to the
 * market listener. onDestroy must be called to unregister the observer.
 */
package com.mirage.nim.panel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirage.nim.api.ChatItemClickListener;
import com.mirage.nim.entity.MsgReplyInfo;
import com.mirage.nim.holder.ChatViewHolderBase;
import com.mirage.nim.listener.MarketMessageListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import manager.AccountManager;
import util.JsonUtils;

/**
 * The message list of a P2P chat with contactId: loads the history, adds messages as they arrive
 * or are sent, and hands market messages (remote extension "replyList") to the market listener.
 */
public class ChatPanel {

    /**
     * Main-thread handler; onDestroy drops anything still posted to it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    private final String contactId;
    private final RecyclerView listView;
    /**
     * Oldest first; the adapter's positions are indexes into this list.
     */
    private final List<IMMessage> items = new ArrayList<>();
    /**
     * Translations by message uuid, shared by every holder so they survive recycling.
     */
    private final Map<String, String> translations = new HashMap<>();
    private final RecyclerView.Adapter<ChatViewHolderBase> adapter = new RecyclerView.Adapter<ChatViewHolderBase>() {
        @NonNull
        @Override
        public ChatViewHolderBase onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // chatItemClickListener is read when each holder is made, so set it before the list
            // creates rows.
            return new ChatViewHolderBase(parent.getContext(), chatItemClickListener, translations);
        }

        @Override
        public void onBindViewHolder(@NonNull ChatViewHolderBase holder, int position) {
            // Status 0 means no first charge yet, so incoming rows offer top-up.
            holder.bind(items.get(position), userFirstChargeStatus == 0);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };
    /**
     * Kept in a field so the same instance can be unregistered in onDestroy; a new method
     * reference would be a different object.
     */
    private final Observer<List<IMMessage>> receiveObserver = this::onMessagesArrived;
    private ChatItemClickListener chatItemClickListener;
    private MarketMessageListener marketMsgListener;
    private TextView chatTitleTv;
    /**
     * Read once from the stored user info; setUserFirstChargeStatus replaces it.
     */
    private int userFirstChargeStatus = AccountManager.getInstance().getUserInfo().getUserFirstChargeStatus();

    public ChatPanel(Activity activity, RecyclerView listView, ImageView loadingIcon, String contactId) {
        this.contactId = contactId;
        this.listView = listView;
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(adapter);
        // Registered before the history query so messages that arrive while it loads are not
        // missed.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
        loadingIcon.setVisibility(View.VISIBLE);
        // Loads up to 100 messages of this contact's P2P session in one asynchronous request.
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(MessageBuilder.createEmptyMessage(contactId, SessionTypeEnum.P2P, 0), QueryDirectionEnum.QUERY_OLD, 100, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> history) {
                        loadingIcon.setVisibility(View.GONE);
                        // Live messages added during loading may also be in the history, so they
                        // are removed before the history goes in front; e.g. items [B] with
                        // history [A, B] gives [A, B].
                        items.removeIf(item -> contains(history, item.getUuid()));
                        items.addAll(0, history);
                        // A full refresh, because the positions of every row shift.
                        adapter.notifyDataSetChanged();
                        scrollToBottom();
                    }

                    @Override
                    public void onFailed(int code) {
                        // On failure the list keeps only the messages that arrived live.
                        loadingIcon.setVisibility(View.GONE);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        loadingIcon.setVisibility(View.GONE);
                    }
                });
    }

    private void onMessagesArrived(List<IMMessage> messages) {
        for (IMMessage message : messages) {
            // The observer hears messages of every session; only this contact's are shown.
            if (!contactId.equals(message.getSessionId())) {
                continue;
            }
            onMsgSend(message);
            // Messages with no remote extension or no replyList key are not treated as market
            // messages.
            Object replies = message.getRemoteExtension() == null ? null : message.getRemoteExtension().get("replyList");
            if (replies != null && marketMsgListener != null) {
                // e.g. a replyList of three entries calls the listener with size 3.
                List<MsgReplyInfo> replyInfoList = JsonUtils.fromJsonList(replies, MsgReplyInfo.class);
                marketMsgListener.onMarketMsgListener(replyInfoList.size(), message, replyInfoList);
            }
        }
    }

    /** Adds a message of this chat (one just sent, or arrived) at the bottom, once. */
    public void onMsgSend(IMMessage message) {
        // The uuid check makes repeat calls for the same message harmless.
        if (contains(items, message.getUuid())) {
            return;
        }
        items.add(message);
        // Only the new last row is inserted, so existing rows are not rebound.
        adapter.notifyItemInserted(items.size() - 1);
        scrollToBottom();
    }

    /**
     * Linear scan by uuid, so the history merge costs about the list size times the history size.
     */
    private static boolean contains(List<IMMessage> messages, String uuid) {
        for (IMMessage message : messages) {
            if (message.getUuid().equals(uuid)) {
                return true;
            }
        }
        return false;
    }

    public void scrollToBottom() {
        // An empty list would give position -1, so it is skipped.
        if (!items.isEmpty()) {
            listView.scrollToPosition(items.size() - 1);
        }
    }

    public void setChatTitleTv(TextView chatTitleTv) {
        this.chatTitleTv = chatTitleTv;
    }

    public void setChatItemClickListener(ChatItemClickListener chatItemClickListener) {
        this.chatItemClickListener = chatItemClickListener;
    }

    public void setMarketMsgListener(MarketMessageListener marketMsgListener) {
        this.marketMsgListener = marketMsgListener;
    }

    /** 0 while the user has not made a first charge: incoming rows then offer a top-up. */
    public void setUserFirstChargeStatus(int status) {
        userFirstChargeStatus = status;
        // Rebinds every row so top-up buttons appear or disappear at once.
        adapter.notifyDataSetChanged();
    }

    /** The chat is on screen: its messages count as read. */
    public void onResume() {
        NIMClient.getService(MsgService.class).clearUnreadCount(contactId, SessionTypeEnum.P2P);
    }

    public void onDestroy() {
        // Passing false with the same observer unregisters it; without this the panel keeps
        // receiving messages after the screen is gone.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, false);
        uiHandler.removeCallbacksAndMessages(null);
    }
}
