/*
 * Wraps an Agora RTM client as a process-wide singleton that handles call invitations and server
 * notifications. getClient builds the client on first use through initClient, which also obtains
 * the call manager and installs the call event listener, so invitations can only be sent or
 * answered after that has run. Incoming peer messages are parsed as JSON notifications and either
 * handed to registered RtmNotifyListener objects or posted on RxBus. Invitation lifecycle events
 * are mirrored to the server through rtmPush calls. Pending incoming invitations are kept in
 * remoteInvitations by order id, and the last outgoing one in localInvitation.
 */
package app.rtm;

import android.content.Context;
import android.util.Log;

import com.cechat.face.R;
import com.ralmelia.line.model.chat.ChargeStatusInfo;
import com.ralmelia.line.model.chat.CloseNotificationInfo;
import com.ralmelia.line.model.chat.InviteEventInfo;
import com.ralmelia.line.model.chat.TalkChannelInfo;
import com.ralmelia.line.model.chat.UserRtcCallRecordsInfo;
import com.ralmelia.line.model.match.RtmMatchInfo;
import com.ralmelia.line.model.match.RtmNotifyInfo;
import com.ralmelia.line.model.rtc.RtmMarketCallInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.entity.ErrorItem;
import com.mirage.platform.entity.NullResult;

import config.AppConfigManager;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiService;

import bus.RxBus;

import analytics.Analytics;

import net.ApiCallback;
import net.RequestCallback;
import net.Schedulers;

import store.KeyValueStore;
import store.StoreKeys;

import utils.CollectionUtils;
import util.JsonUtils;
import util.LogUtils;
import utils.StringUtils;

import ui.DrawableUtils;

public class RtmManager {

    public static RtmManager instance = null;
    /**
     * Set by initClient and null until then; while it is null, login and logout do nothing.
     */
    public RtmClient client;
    /**
     * Context captured by initClient and passed to the RTM client factory.
     */
    public Context appContext;
    /**
     * Receivers of typed notification payloads, called in insertion order by notifyListeners; the
     * same listener may appear more than once.
     */
    public List<RtmNotifyListener> listeners = new ArrayList<>();
    /**
     * Obtained from the client in initCallManager; acceptInvitation, cancelInvitation,
     * sendInvitation and refuseInvitation check it for null before use.
     */
    public RtmCallManager callManager;
    /**
     * Most recent outgoing invitation from sendInvitation; each send replaces it, so
     * cancelInvitation only reaches the latest one.
     */
    public LocalInvitation localInvitation;
    /**
     * Incoming invitations waiting for an answer, keyed by the orderId read from each invitation's
     * TalkChannelInfo content. Filled by onRemoteInvitationReceived, and emptied by accept, refuse
     * and remote cancel.
     */
    public Map<String/* channelOrderId*/, RemoteInvitation> remoteInvitations = new HashMap<>();

    /**
     * Checks once without the lock for the common case, then again inside the class lock so two
     * threads racing on the first call do not each construct a manager.
     */
    public static RtmManager getInstance() {
        if (instance == null) {
            synchronized (RtmManager.class) {
                if (instance == null) {
                    instance = new RtmManager();
                }
            }
        }
        return instance;
    }

    /**
     * Accepts the pending invitation stored under orderId. On success the accepted one is removed
     * and every other pending invitation is refused, then the map is cleared, so only one call
     * stays accepted; with pending A, B and C, accepting B refuses A and C and leaves the map
     * empty. On failure the map is untouched. A missing call manager or unknown orderId fails at
     * once with code 90001 and the connection-failed string.
     */
    public void acceptInvitation(String orderId, RequestCallback<Void> callback) {
        RemoteInvitation remoteInvitation = remoteInvitations.get(orderId);
        if (callManager != null && remoteInvitation != null) {
            callManager.acceptRemoteInvitation(remoteInvitation, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    if (callback != null) {
                        callback.onSuccess(responseInfo);
                    }
                    remoteInvitations.remove(orderId);
                    if (remoteInvitations.size() == 0) return;
                    for (RemoteInvitation invitation : remoteInvitations.values()) {
                        if (invitation != null) {
                            // refuseRemote does not set a response itself, so each invitation's
                            // own content is echoed back as its refusal response.
                            invitation.setResponse(invitation.getContent());
                            refuseRemote(invitation);
                        }
                    }
                    remoteInvitations.clear();
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    if (callback != null) {
                        callback.onFailure(new ErrorItem(errorInfo.getErrorCode(), errorInfo.getErrorDescription()));
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onFailure(new ErrorItem(90001, DrawableUtils.getString(R.string.fc_base_connection_failed)));
            }
        }
    }

    /**
     * Cancels the invitation held in localInvitation. With no call manager or no invitation sent
     * yet, it fails immediately with code -1000 and an empty message, not the 90001 code used by
     * the other methods.
     */
    public void cancelInvitation(RequestCallback<Void> callback) {
        if (callManager != null && localInvitation != null) {
            callManager.cancelLocalInvitation(localInvitation, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    if (callback != null) {
                        callback.onSuccess(responseInfo);
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    if (callback != null) {
                        callback.onFailure(new ErrorItem(errorInfo.getErrorCode(), errorInfo.getErrorDescription()));
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onFailure(new ErrorItem(-1000, ""));
            }
        }
    }

    /**
     * Builds the client against the application instance on first use; initCallManager relies on
     * this, which is why initClient assigns client before calling it.
     */
    public RtmClient getClient() {
        if (client == null) {
            initClient(BaseApplication.getInstance());
        }
        return client;
    }

    /**
     * Creates the RTM client with the app id from AppConfigManager's init config and a listener
     * that handles peer messages, then sets up the call manager. Any exception here, including a
     * null anywhere in the config chain, is rethrown as a RuntimeException whose message carries
     * the stack trace, so setup failure surfaces in the caller.
     */
    public void initClient(Context context) {
        appContext = context;
        try {
            String agoraAppId = AppConfigManager.getInstance().getConfig().getInitConfig().getAgoraAppId();
            client = RtmClient.createInstance(appContext, agoraAppId, new RtmClientListener() {
                // The connection, file, image, media progress, presence and token callbacks in
                // this listener only log; nothing here reconnects or renews the token.
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                    LogUtils.debug(RtmManager.class.getSimpleName(), "-->onConnectionStateChanged" + " state = " + state + ", reason = " + reason);
                }

                @Override
                public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {
                    LogUtils.debug(RtmManager.class.getSimpleName(), "-->onFileMessageReceivedFromPeer");
                }

                @Override
                public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {
                    LogUtils.debug(RtmManager.class.getSimpleName(), "-->onImageMessageReceivedFromPeer");
                }

                @Override
                public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {
                    LogUtils.debug(RtmManager.class.getSimpleName(), "-->onMediaDownloadingProgress");
                }

                @Override
                public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {
                    LogUtils.debug(RtmManager.class.getSimpleName(), "-->onMediaUploadingProgress");
                }

                // Peer text messages carry server notifications. JSON text is parsed once into a
                // raw RtmNotifyInfo just to read eventType, which is matched case-insensitively,
                // so "rtc_match_notify" still takes the match branch. Types handed to listeners
                // are then parsed a second time with a TypeToken so the payload is built as the
                // concrete generic type before notifyListeners runs. Non-JSON text and event types
                // with no branch are only reported to Analytics.
                @Override
                public void onMessageReceived(RtmMessage message, String s) {
                    LogUtils.debug(RtmManager.class.getSimpleName(), "-->onMessageReceived");
                    // An empty message or blank text ends handling here, before the Analytics
                    // event is recorded.
                    if (CollectionUtils.isEmpty(message)) return;
                    if (StringUtils.isEmpty(message.getText())) return;
                    LogUtils.debug(RtmManager.class.getSimpleName(), "-->onMessageReceived" + JsonUtils.toJson(message));
                    if (StringUtils.isJson(message.getText())) {
                        RtmNotifyInfo rtmNotifyInfo = JsonUtils.fromJson(message.getText(), RtmNotifyInfo.class);
                        // Every JSON message is recorded with its event type before dispatch,
                        // including types that no branch below handles.
                        Analytics.getInstance().onEvent("B00011", "callback", rtmNotifyInfo.getEventType());
                        if ("RTC_MATCH_NOTIFY".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
                            RtmNotifyInfo<RtmMatchInfo> info = new Gson().fromJson(message.getText(), new TypeToken<RtmNotifyInfo<RtmMatchInfo>>() {
                            }.getType());
                            notifyListeners(info);
                        } else if ("RTC_EVENT_SALES_CALL".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
                            // Sales calls and sales notices both carry RtmMarketCallInfo payloads
                            // and reach the same listeners.
                            RtmNotifyInfo<RtmMarketCallInfo> info = new Gson().fromJson(message.getText(), new TypeToken<RtmNotifyInfo<RtmMarketCallInfo>>() {
                            }.getType());
                            notifyListeners(info);
                        } else if ("RTM_EVENT_STRATEGY_MESSAGE_RECHARGE_SUCCESS".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {/* 用于充值成功状态回调*/
                            RtmNotifyInfo<ChargeStatusInfo> info = new Gson().fromJson(message.getText(), new TypeToken<RtmNotifyInfo<ChargeStatusInfo>>() {
                            }.getType());
                            notifyListeners(info);
                        } else if ("APP_RED_DOT".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {/* 用于红点通知回调*/
                            // The payload is read as a list of ids. Only "USER_RTC_CALL_RECORDS"
                            // is acted on, and it is posted on the in-process bus and kept in
                            // KeyValueStore.
                            List<String> redDotIds = JsonUtils.fromJsonList(rtmNotifyInfo.getPayload(), String.class);
                            if (CollectionUtils.isEmpty(redDotIds)) return;
                            for (String redDotId : redDotIds) {
                                // Ids are compared case-sensitively, unlike event types; a
                                // repeated id posts and stores again.
                                if (redDotId.equals("USER_RTC_CALL_RECORDS")) {
                                    RxBus.getInstance().post(new UserRtcCallRecordsInfo(true));
                                    KeyValueStore.put(StoreKeys.getInstance().callRecordsEntry(JsonUtils.toJson(new UserRtcCallRecordsInfo(true))));
                                }
                            }
                        } else if ("RTC_CHANNEL_CLOSE".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {/* RTC 频道关闭通知*/
                            // The untyped payload is converted by serializing it back to JSON and
                            // parsing that text as CloseNotificationInfo.
                            CloseNotificationInfo closeNotificationInfo = JsonUtils.fromJson(JsonUtils.toJson(rtmNotifyInfo.getPayload()), CloseNotificationInfo.class);
                            if (CollectionUtils.isEmpty(closeNotificationInfo)) return;
                            if (StringUtils.isEmpty(closeNotificationInfo.getReason())) return;
                            // Reason strings are compared case-sensitively; any reason other than
                            // noBalance or close posts nothing. Both cases wrap only the channel
                            // name, under distinct codes 70008 and 70009 so bus subscribers can
                            // tell them apart.
                            if (closeNotificationInfo.getReason().equals("noBalance")) {/* 此处是余额不足的情况 */
                                RxBus.getInstance().post(new InviteEventInfo(70008,
                                        new TalkChannelInfo(closeNotificationInfo.getChannelName())));
                            } else if (closeNotificationInfo.getReason().equals("close")) {/* 此处是关闭的情况 */
                                RxBus.getInstance().post(new InviteEventInfo(70009, new TalkChannelInfo(closeNotificationInfo.getChannelName())));
                            }
                        } else if ("RTC_SALES_NOTICE".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
                            RtmNotifyInfo<RtmMarketCallInfo> info = new Gson().fromJson(message.getText(), new TypeToken<RtmNotifyInfo<RtmMarketCallInfo>>() {
                            }.getType());
                            notifyListeners(info);
                        }
                    } else {
                        //此处是非JSON格式的文本消息
                        Analytics.getInstance().onEvent("B00011", "callback", message.getText());
                    }
                }

                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
                    LogUtils.debug(RtmManager.class.getSimpleName(), "-->onPeersOnlineStatusChanged");
                }

                @Override
                public void onTokenExpired() {
                    LogUtils.debug(RtmManager.class.getSimpleName(), "-->onTokenExpired");
                }
            });
            // Runs after client is assigned, so the getClient call inside initCallManager returns
            // this client instead of entering initClient again.
            initCallManager();
        } catch (Exception e) {
            Log.getStackTraceString(e);
            throw new RuntimeException("NEED TO check rtm sdk init fatal error\n"
                    + Log.getStackTraceString(e));
        }
    }

    /**
     * Needs a client; it then installs the call event listener, which depends on callManager
     * having just been set.
     */
    public void initCallManager() {
        callManager = getClient().getRtmCallManager();
        registerEventListener();
    }

    /**
     * Replaces localInvitation with a new one for peerId carrying content before sending, so the
     * field points at it even if sending then fails. A null call manager fails with 90001 without
     * creating anything. Event forwarding later parses content as TalkChannelInfo JSON; content of
     * any other shape makes those pushes fail and only be logged.
     */
    public void sendInvitation(String peerId, String content, RequestCallback<Void> callback) {
        if (callManager == null) {
            if (callback != null) {
                callback.onFailure(new ErrorItem(90001, DrawableUtils.getString(R.string.fc_base_connection_failed)));
            }
            return;
        }
        localInvitation = callManager.createLocalInvitation(peerId);
        localInvitation.setContent(content);
        callManager.sendLocalInvitation(localInvitation, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                if (callback != null) {
                    callback.onSuccess(responseInfo);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (callback != null) {
                    callback.onFailure(new ErrorItem(errorInfo.getErrorCode(), errorInfo.getErrorDescription()));
                }
            }
        });
    }

    /**
     * When the client has not been created this does nothing and never calls callback; it does not
     * create the client.
     */
    public void login(String userId, String token, ResultCallback callback) {
        if (client != null)
            client.login(userId, token, callback);
    }

    /**
     * Same as login: no client means no call and no callback.
     */
    public void logout(ResultCallback callback) {
        if (client != null)
            client.logout(callback);
    }

    /**
     * Reads the invitation content as TalkChannelInfo and pushes to its id and RTC channel name.
     * Any failure, such as content that is not TalkChannelInfo JSON or a null parse result, is
     * caught and logged, so event forwarding does not throw into the SDK callback.
     */
    public final void sendLocalPush(LocalInvitation invitation, String title, String message) {
        try {
            TalkChannelInfo channelInfo = JsonUtils.fromJson(invitation.getContent(), TalkChannelInfo.class);
            sendPush(channelInfo.getId(), channelInfo.getRtcChannelName(), title, message);
        } catch (Exception e) {
            LogUtils.error(RtmManager.class.getSimpleName(), "-->onRtmLocalPush e:" + e.getMessage());
        }
    }

    /**
     * Calls the rtmPush API with the fixed tag "rtm.push" through the Schedulers.ioToMain
     * transformer. Success and failure are only logged; there is no retry and no result reaches
     * the caller.
     */
    public final void sendPush(String userId, String channelName, String title, String message) {
        ApiService.getInstance().rtmPush(userId, channelName, title, message, "rtm.push").compose(Schedulers.ioToMain()).subscribe(new ApiCallback<NullResult>() {

            @Override
            public void onSuccess(NullResult result) {
                LogUtils.debug(RtmManager.class.getSimpleName(), "-->onRtmPush onSuccess");
            }

            @Override
            public void onFailure(int code, final String msg) {
                LogUtils.debug(RtmManager.class.getSimpleName(), "-->onRtmPush onFailure");
            }
        });
    }

    /**
     * Incoming-invitation counterpart of sendLocalPush, with the same parsing and the same
     * catch-and-log behaviour.
     */
    public final void sendRemotePush(RemoteInvitation invitation, String title, String message) {
        try {
            TalkChannelInfo req = JsonUtils.fromJson(invitation.getContent(), TalkChannelInfo.class);
            sendPush(req.getId(), req.getRtcChannelName(), title, message);
        } catch (Exception e) {
            LogUtils.error(RtmManager.class.getSimpleName(), "-->onRtmRemotePush e:" + e.getMessage());
        }
    }

    /**
     * Refuses without touching remoteInvitations and reports only to the log; acceptInvitation
     * clears the map itself afterwards. It expects callManager to be set.
     */
    public final void refuseRemote(RemoteInvitation remoteInvitation) {
        callManager.refuseRemoteInvitation(remoteInvitation, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                LogUtils.debug(RtmManager.class.getSimpleName(), "-->refuseRemoteInvitation success");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtils.debug(RtmManager.class.getSimpleName(), "-->refuseRemoteInvitation onFailure:" + errorInfo.getErrorDescription());
            }
        });
    }

    /**
     * Refuses the pending invitation stored under orderId, replacing its response with content
     * only when content is non-empty. The entry is removed only on success, so a failed refusal
     * can be retried. With no call manager or no entry under orderId, callback is never called.
     */
    public void refuseInvitation(String orderId, String content, RequestCallback<Void> callback) {
        RemoteInvitation remoteInvitation = remoteInvitations.get(orderId);
        if (callManager != null && remoteInvitation != null) {
            if (StringUtils.isNotEmpty(content)) {
                remoteInvitation.setResponse(content);
            }
            callManager.refuseRemoteInvitation(remoteInvitation, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    if (callback != null) {
                        callback.onSuccess(responseInfo);
                    }
                    remoteInvitations.remove(orderId);
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    if (callback != null) {
                        callback.onFailure(new ErrorItem(errorInfo.getErrorCode(), errorInfo.getErrorDescription()));
                    }
                }
            });
        }
    }

    /**
     * Listeners are held until removeListener is called with the same object.
     */
    public void addListener(RtmNotifyListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RtmNotifyListener listener) {
        listeners.remove(listener);
    }

    /**
     * Installs the call event listener. Every event is forwarded as a push whose title is the
     * event name and whose message is the failure code as text, or null. Refused outgoing
     * invitations also post 70004. Incoming ones are stored and post 70005 when received, and are
     * dropped and post 70007 when the caller cancels. Incoming invitations that are accepted, fail
     * or are refused are not removed here; acceptInvitation and refuseInvitation remove them in
     * their own callbacks.
     */
    public void registerEventListener() {
        callManager.setEventListener(new RtmCallEventListener() {
            @Override
            public void onLocalInvitationAccepted(LocalInvitation invitation, String s) {
                LogUtils.debug(RtmManager.class.getSimpleName(), "-->onLocalInvitationAccepted -->A");
                forwardLocalEvent(invitation, "onLocalInvitationAccepted", null);
            }

            @Override
            public void onLocalInvitationCanceled(LocalInvitation invitation) {
                LogUtils.debug(RtmManager.class.getSimpleName(), "-->onLocalInvitationCanceled -->A");
                forwardLocalEvent(invitation, "onLocalInvitationCanceled", null);
            }

            @Override
            public void onLocalInvitationFailure(LocalInvitation invitation, int i) {
                LogUtils.debug(RtmManager.class.getSimpleName(), "-->onLocalInvitationFailure -->A");
                forwardLocalEvent(invitation, "onLocalInvitationFailure", String.valueOf(i));
            }

            @Override
            public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) {
                LogUtils.debug(RtmManager.class.getSimpleName(), "-->onLocalInvitationReceivedByPeer -->A");
                forwardLocalEvent(invitation, "onLocalInvitationReceivedByPeer", null);
            }

            @Override
            public void onLocalInvitationRefused(LocalInvitation invitation, String s) {
                LogUtils.debug(RtmManager.class.getSimpleName(), "-->onLocalInvitationRefused -->A -->s = " + s);
                forwardLocalEvent(invitation, "onLocalInvitationRefused", null);
                TalkChannelInfo channelInfo = JsonUtils.fromJson(invitation.getContent(), TalkChannelInfo.class);
                RxBus.getInstance().post(new InviteEventInfo(70004, channelInfo));
            }

            @Override
            public void onRemoteInvitationAccepted(RemoteInvitation invitation) {
                LogUtils.debug(RtmManager.class.getSimpleName(), "-->onRemoteInvitationAccepted -->B");
                forwardRemoteEvent(invitation, "onRemoteInvitationAccepted", null);
            }

            @Override
            public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
                LogUtils.debug(RtmManager.class.getSimpleName(), "-->onRemoteInvitationCanceled -->B");
                forwardRemoteEvent(invitation, "onRemoteInvitationCanceled", null);
                TalkChannelInfo channelInfo = JsonUtils.fromJson(invitation.getContent(), TalkChannelInfo.class);
                // Content that yields no TalkChannelInfo leaves both the map and the bus
                // untouched.
                if (CollectionUtils.isEmpty(channelInfo)) return;
                remoteInvitations.remove(channelInfo.getOrderId());
                RxBus.getInstance().post(new InviteEventInfo(70007, channelInfo));
            }

            @Override
            public void onRemoteInvitationFailure(RemoteInvitation invitation, int i) {
                LogUtils.debug(RtmManager.class.getSimpleName(), "-->onRemoteInvitationFailure -->B");
                forwardRemoteEvent(invitation, "onRemoteInvitationFailure", String.valueOf(i));
            }

            @Override
            public void onRemoteInvitationReceived(RemoteInvitation invitation) {
                LogUtils.debug(RtmManager.class.getSimpleName(), "-->onRemoteInvitationReceived -->B");
                forwardRemoteEvent(invitation, "onRemoteInvitationReceived", null);
                TalkChannelInfo channelInfo = JsonUtils.fromJson(invitation.getContent(), TalkChannelInfo.class);
                if (CollectionUtils.isEmpty(channelInfo)) return;

                // Keyed by orderId so acceptInvitation and refuseInvitation can find it; a second
                // invitation with the same orderId replaces the first.
                remoteInvitations.put(channelInfo.getOrderId(), invitation);
                RxBus.getInstance().post(new InviteEventInfo(70005, channelInfo));
            }

            @Override
            public void onRemoteInvitationRefused(RemoteInvitation invitation) {
                LogUtils.debug(RtmManager.class.getSimpleName(), "-->onRemoteInvitationRefused -->B");
                forwardRemoteEvent(invitation, "onRemoteInvitationRefused", null);
            }
        });
    }

    /**
     * The event name becomes the push title and msg the push body.
     */
    private void forwardLocalEvent(LocalInvitation invitation, String callBackName, String msg) {
        sendLocalPush(invitation, callBackName, msg);
    }

    private void forwardRemoteEvent(RemoteInvitation invitation, String callBackName, String msg) {
        sendRemotePush(invitation, callBackName, msg);
    }

    /**
     * Calls each listener synchronously on the caller's thread, here the onMessageReceived
     * callback, in insertion order. Adding or removing listeners from inside onNotify changes the
     * list during this loop, which the ArrayList iterator reports with
     * ConcurrentModificationException.
     */
    public void notifyListeners(RtmNotifyInfo rtmNotifyInfo) {
        for (RtmNotifyListener listener : listeners) {
            listener.onNotify(rtmNotifyInfo);
        }
    }
}
