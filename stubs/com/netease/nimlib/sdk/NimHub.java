// Stands in for the NetEase IM cloud and the SDK's local store behind NIMClient.getService: accounts and their names, P2P
// sessions, unread counts, friends.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class NimHub implements MsgService, MsgServiceObserve, FriendService, AuthService, UserService {
    static final NimHub INSTANCE = new NimHub();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> names = new HashMap<>();
    private final Map<String, Map<String, Session>> stores = new HashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();
    private final List<Observer<List<IMMessage>>> receivers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recents = new CopyOnWriteArrayList<>();
    private String account;
    private String chatting;

    private static class Session {
        final List<IMMessage> messages = new ArrayList<>();
        SessionTypeEnum type;
        int unread;
    }

    /**
     * The backend's grant: the token an IM account may log in with, and the account's name.
     */
    public static synchronized void grantToken(String account, String token, String name) {
        INSTANCE.tokens.put(account, token);
        INSTANCE.names.put(account, name);
    }

    /**
     * The backend's text message sent on behalf of an account; the sender's own session gets it as an Out message too.
     */
    public static void sendText(String fromAccount, String toAccount, String text) {
        INSTANCE.deliver(fromAccount, MessageBuilder.createTextMessage(toAccount, SessionTypeEnum.P2P, text), true);
    }

    /**
     * As sendText, for a message built by the caller (e.g. a market message with its remote extension).
     */
    public static void send(String fromAccount, IMMessage message) {
        INSTANCE.deliver(fromAccount, message, true);
    }

    @Override
    public synchronized InvocationFuture<LoginInfo> login(LoginInfo info) {
        String token = tokens.get(info.getAccount());
        if (token == null || !token.equals(info.getToken())) return failed(302);
        account = info.getAccount();
        return done(info);
    }

    @Override
    public synchronized void logout() {
        account = null;
        chatting = null;
    }

    @Override
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (account == null) {
            message.setStatus(MsgStatusEnum.fail);
            return failed(1000);
        }
        deliver(account, message, false);
        return done(null);
    }

    private synchronized void deliver(String from, IMMessage message, boolean echo) {
        message.setFromAccount(from);
        message.setDirect(MsgDirectionEnum.Out);
        message.setStatus(MsgStatusEnum.success);
        store(from, message.getSessionId(), message, echo);
        IMMessage in = new IMMessage(message.getUuid(), from, message.getSessionType(), message.getMsgType(), message.getTime());
        in.setFromAccount(from);
        in.setContent(message.getContent());
        in.setAttachment(message.getAttachment());
        in.setRemoteExtension(message.getRemoteExtension());
        in.setDirect(MsgDirectionEnum.In);
        in.setStatus(MsgStatusEnum.success);
        store(message.getSessionId(), from, in, true);
    }

    private void store(String owner, String contact, IMMessage message, boolean notify) {
        Session session = stores.computeIfAbsent(owner, k -> new HashMap<>()).computeIfAbsent(contact, k -> new Session());
        session.type = message.getSessionType();
        session.messages.add(message);
        boolean current = owner.equals(account);
        boolean read = current && (MSG_CHATTING_ACCOUNT_ALL.equals(chatting) || contact.equals(chatting));
        if (message.getDirect() == MsgDirectionEnum.In && !read) session.unread++;
        if (!current) return;
        if (notify) {
            List<IMMessage> list = Collections.singletonList(message);
            for (Observer<List<IMMessage>> observer : receivers) post(() -> observer.onEvent(list));
        }
        notifyRecent(contact, session);
    }

    private void notifyRecent(String contact, Session session) {
        List<RecentContact> list = Collections.singletonList(recent(contact, session));
        for (Observer<List<RecentContact>> observer : recents) post(() -> observer.onEvent(list));
    }

    private static RecentContact recent(String contact, Session session) {
        return new RecentContact(contact, session.type, session.unread, session.messages.get(session.messages.size() - 1));
    }

    private Map<String, Session> sessions() {
        Map<String, Session> sessions = stores.get(account);
        return sessions == null ? Collections.emptyMap() : sessions;
    }

    @Override
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>();
        for (Map.Entry<String, Session> entry : sessions().entrySet()) list.add(recent(entry.getKey(), entry.getValue()));
        list.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        return done(list);
    }

    /**
     * Up to limit messages older (QUERY_OLD) or newer than the anchor; an anchor of time 0 that is not stored means the newest end.
     */
    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        Session session = sessions().get(anchor.getSessionId());
        List<IMMessage> all = session == null ? Collections.emptyList() : session.messages;
        int index = -1, before = 0;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getUuid().equals(anchor.getUuid())) index = i;
            if (all.get(i).getTime() < anchor.getTime()) before++;
        }
        if (index < 0) index = anchor.getTime() == 0 ? (direction == QueryDirectionEnum.QUERY_OLD ? all.size() : -1)
                : (direction == QueryDirectionEnum.QUERY_OLD ? before : before - 1);
        List<IMMessage> picked = new ArrayList<>(direction == QueryDirectionEnum.QUERY_OLD
                ? all.subList(Math.max(0, index - limit), index)
                : all.subList(index + 1, Math.min(all.size(), index + 1 + limit)));
        if (!asc) Collections.reverse(picked);
        return done(picked);
    }

    @Override
    public synchronized void clearUnreadCount(String contact, SessionTypeEnum sessionType) {
        Session session = sessions().get(contact);
        if (session == null || session.unread == 0) return;
        session.unread = 0;
        notifyRecent(contact, session);
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (Session session : sessions().values()) total += session.unread;
        return total;
    }

    @Override
    public synchronized void setChattingAccount(String contact, SessionTypeEnum sessionType) {
        chatting = contact;
        if (contact != null) clearUnreadCount(contact, sessionType);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) receivers.add(observer);
        else receivers.remove(observer);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        if (register) recents.add(observer);
        else recents.remove(observer);
    }

    @Override
    public synchronized NimUserInfo getUserInfo(String account) {
        String name = names.get(account);
        return name == null ? null : () -> name;
    }

    @Override
    public synchronized boolean isMyFriend(String contact) {
        return friends.getOrDefault(account, Collections.emptySet()).contains(contact);
    }

    @Override
    public synchronized InvocationFuture<Void> addFriend(AddFriendData data) {
        if (account == null) return failed(1000);
        if (data.getVerifyType() == VerifyType.DIRECT_ADD) {
            friends.computeIfAbsent(account, k -> new HashSet<>()).add(data.getAccount());
            friends.computeIfAbsent(data.getAccount(), k -> new HashSet<>()).add(account);
        }
        return done(null);
    }

    private static <T> InvocationFuture<T> done(T value) {
        return callback -> {
            if (callback != null) post(() -> callback.onSuccess(value));
        };
    }

    private static <T> InvocationFuture<T> failed(int code) {
        return callback -> {
            if (callback != null) post(() -> callback.onFailed(code));
        };
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
