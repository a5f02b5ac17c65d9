/*
 * Runs one video call from the app side. requestCall asks the server for a channel, and
 * sendInvitation sends that channel's info to the callee over RTM; only after the invitation is
 * out does the ring start and channelEvent tell the page to join. Results reach the page through
 * SingleLiveEvent fields, and every failure in a user-facing step ends in errorEvent, while the
 * reports only log. peerImId and toUserId are shared state: initSession, requestCall and
 * setRemoteUid fill them, and the message observer, addFriend, sendMessage and sendGift read them.
 * onDestroy undoes the observer registration and stops the ring.
 */
package com.ralmelia.line.cwbiz.chat;

import android.app.Application;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.cechat.face.R;
import com.mirage.platform.base.BaseViewModel;
import com.mirage.platform.bus.event.SingleLiveEvent;
import com.mirage.platform.entity.ErrorItem;
import com.mirage.platform.entity.NullResult;
import com.mirage.platform.entity.PageListInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralmelia.line.model.chat.InviteEventInfo;
import com.ralmelia.line.model.chat.TalkChannelInfo;
import com.ralmelia.line.model.gift.GiftInfo;
import com.ralmelia.line.model.user.ChannelUserInfo;
import com.ralmelia.line.model.user.UserBalanceInfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiService;

import app.rtm.RtmManager;

import bus.DisposableUtils;
import bus.RxBus;

import io.reactivex.disposables.Disposable;

import net.Schedulers;

import net.ApiCallback;
import net.RequestCallback;

import rtc.RtcEngineManager;

import util.JsonUtils;
import util.LogUtils;

/**
 * ViewModel of the video call page: the call request and its RTM invitation, the call's text
 * messages with the other party, gifts, balance and the channel reports.
 */
public class FcChatVideoViewModel extends BaseViewModel<ApiService> {
    public static final String TAG = "FcChatVideoViewModel";
    /**
     * Carries numeric call outcomes to the page: cancelCall always sets 199, closeCall sets 200 on
     * success, sendMessage sets 201 and addFriend sets 202.
     */
    public SingleLiveEvent<Integer> callEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<InviteEventInfo> inviteEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<List<GiftInfo>> giftListEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Double> balanceEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> giftSentEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<IMMessage> messageEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<URL> effectUrlEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<TalkChannelInfo> channelEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ChannelUserInfo> userInfoEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();
    /**
     * Holds the flag of the most recent loadGifts call; it is set before the request, so it
     * changes even when the load fails.
     */
    public boolean autoShowGift;
    public boolean paidCall;
    /**
     * The other party: its IM id from initSession, its user id from the call request or, once it
     * joined the channel, from its channel user info.
     */
    public String peerImId;
    public String toUserId;
    /**
     * Kept so that removeRxBus hands DisposableUtils the same subscription that registerRxBus
     * added.
     */
    public Disposable inviteSubscription;
    /**
     * Guards the NIM observer registration, so initSession registers messageObserver at most once
     * and onDestroy only unregisters what was registered.
     */
    public boolean observing;
    /**
     * AsyncPlayer plays on its own thread, and a new play call stops the sound already playing
     * instead of layering over it; stop ends the loop that playRing starts.
     */
    public AsyncPlayer ringPlayer = new AsyncPlayer(TAG);

    /**
     * Receives every incoming NIM message batch, not only this call's; each message whose session
     * id equals peerImId is set on messageEvent in batch order, and all others are dropped.
     */
    public Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (message.getSessionId().equals(peerImId)) {
                    messageEvent.setValue(message);
                }
            }
        }
    };

    public FcChatVideoViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
    }

    @Override
    public void registerRxBus() {
        // setValue is a main-thread LiveData call, so this relies on InviteEventInfo being posted
        // to RxBus on the main thread; each event is forwarded unchanged.
        inviteSubscription = RxBus.getInstance().toObservable(InviteEventInfo.class).subscribe(event -> inviteEvent.setValue(event));
        DisposableUtils.add(inviteSubscription);
    }

    @Override
    public void removeRxBus() {
        DisposableUtils.remove(inviteSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ring is stopped here too, because the looping player is not tied to this ViewModel
        // and would keep playing after the page is destroyed without cancelCall.
        stopRing();
        if (observing) {
            // false unregisters the observer that initSession added with true; the flag is reset
            // so that a later initSession on this instance registers it again.
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
            observing = false;
        }
    }

    /**
     * Asks the server for a channel to the user, then invites the user over RTM with the channel
     * info as content; once the invitation is out, the page joins the channel.
     */
    public void requestCall(String toUserId, String toUserSource, String bizSource) {
        // Stored even if the request later fails, so sendGift targets this user from the moment
        // the call is placed.
        this.toUserId = toUserId;
        Map<String, Object> param = new HashMap<>();
        param.put("toUserId", toUserId);
        param.put("toUserSource", toUserSource);
        param.put("bizSource", bizSource);
        // A failure here means no RTM invitation and no ring; the page only sees errorEvent.
        model.remote.inviteToChannel(param).compose(Schedulers.ioToMain())
                .subscribeWith(new ApiCallback<TalkChannelInfo>() {
                    @Override
                    public void onSuccess(TalkChannelInfo info) {
                        sendInvitation(info);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        errorEvent.setValue(new ErrorItem(code, msg));
                    }
                });
    }

    public void sendInvitation(TalkChannelInfo info) {
        // The callee is addressed by the channel info's own user id rather than the toUserId
        // field, and it receives the whole TalkChannelInfo, serialized to JSON, as the invitation
        // content.
        RtmManager.getInstance().sendInvitation(info.getToUserId(), JsonUtils.toJson(info), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // The ring starts before channelEvent, so it is already looping when the page
                // reacts, and it keeps looping until cancelCall or onDestroy stops it.
                playRing();
                channelEvent.setValue(info);
            }

            @Override
            public void onFailure(ErrorItem error) {
                // RTM failures already arrive as an ErrorItem and are passed on unchanged.
                errorEvent.setValue(error);
            }
        });
    }

    public void playRing() {
        // The URI names the app's package and the raw resource's numeric id, which lets the player
        // open the bundled sound directly.
        Uri uri = Uri.parse("android.resource://" + getApplication().getPackageName() + "/" + R.raw.fc_call_ring);
        // true loops the sound and STREAM_RING plays it at ringer volume, so it only stops on an
        // explicit stopRing.
        ringPlayer.play(getApplication(), uri, true, AudioManager.STREAM_RING);
    }

    public void stopRing() {
        ringPlayer.stop();
    }

    /**
     * Busy answer to another call arriving during this one: the server rejects it, then its RTM
     * invitation is refused.
     */
    public void replyInvite(TalkChannelInfo info, String reason) {
        // The RTM refusal is sent only after the server accepts the rejection; if the server call
        // fails, the failure is just logged and the other invitation gets no RTM answer from here.
        model.rejectInvite(info.getId(), reason).compose(Schedulers.ioToMain())
                .subscribeWith(new ApiCallback<NullResult>() {
                    @Override
                    public void onSuccess(NullResult result) {
                        // Refused by order id, with the channel info as JSON content; the null
                        // callback means RTM errors are not observed.
                        RtmManager.getInstance().refuseInvitation(info.getOrderId(), JsonUtils.toJson(info), null);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtils.error(TAG, "-->replyInvite errorCode:" + code + ",errorMsg:" + msg);
                    }
                });
    }

    /**
     * The first id is the caller's and the second the callee's, so with call status 1 (this user
     * calls) the other party is the second. Messages of that session reach messageEvent.
     */
    public void initSession(int callStatus, String fromImId, String toImId) {
        // For example, callStatus 2 with fromImId a and toImId b gives peer a; only status 1 picks
        // b.
        peerImId = callStatus == 1 ? toImId : fromImId;
        if (!observing) {
            // Registered once per instance; a second initSession only changes peerImId, and the
            // same observer then filters on the new id.
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
            observing = true;
        }
    }

    public void setPaidCall(boolean paidCall) {
        this.paidCall = paidCall;
    }

    public void setRemoteUid(int uid) {
        Map<String, Object> param = new HashMap<>();
        param.put("rtcUid", uid);
        // The RTC uid is sent as a number under rtcUid for the server to resolve; on failure the
        // error is only logged and toUserId keeps its earlier value.
        model.remote.getChannelUser(param).compose(Schedulers.ioToMain())
                .subscribeWith(new ApiCallback<ChannelUserInfo>() {
                    @Override
                    public void onSuccess(ChannelUserInfo user) {
                        toUserId = user.getUserId();
                        userInfoEvent.setValue(user);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtils.error(TAG, "-->setRemoteUid errorCode:" + code + ",errorMsg:" + msg);
                    }
                });
    }

    public void reportCallEnd(String anchorUserId, String pageSource) {
        Map<String, Object> param = new HashMap<>();
        param.put("toUserId", anchorUserId);
        param.put("pageSource", pageSource);
        // Fire-and-forget: either outcome is only logged at debug level, so the page never hears
        // of it.
        model.remote.createStrategyMessage(param).compose(Schedulers.ioToMain()).subscribeWith(logCallback("reportCallEnd"));
    }

    public void reportRtcError(String channelId, String channelName, String title, String message) {
        // Sends the channel and error text with the fixed last argument rtc.push; as with
        // reportCallEnd, the result is only logged.
        model.rtmPush(channelId, channelName, title, message, "rtc.push").compose(Schedulers.ioToMain()).subscribeWith(logCallback("reportRtcError"));
    }

    /**
     * The name only prefixes the log lines; failures log neither code nor message, so a failed
     * report leaves just its name in the log.
     */
    public ApiCallback<NullResult> logCallback(String name) {
        return new ApiCallback<NullResult>() {
            @Override
            public void onSuccess(NullResult result) {
                LogUtils.debug(TAG, "-->" + name + " onSuccess");
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.debug(TAG, "-->" + name + " onFailure");
            }
        };
    }

    public void addFriend() {
        // Adds peerImId directly, with no verification step, so initSession must have run first.
        // NIM failure codes come with an empty message, and an exception is reported as code -1
        // with its message.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(peerImId, VerifyType.DIRECT_ADD, ""))
                .setCallback(new com.netease.nimlib.sdk.RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        callEvent.setValue(202);
                    }

                    @Override
                    public void onFailed(int code) {
                        errorEvent.setValue(new ErrorItem(code, ""));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        errorEvent.setValue(new ErrorItem(-1, exception.getMessage()));
                    }
                });
    }

    /**
     * The server delivers the text to the other party as an IM message; both sides' copies come
     * back through the message observer.
     */
    public void sendMessage(String text, String toUserSource) {
        Map<String, Object> param = new HashMap<>();
        // Addressed by peerImId, so initSession must have run; success only sets call event 201
        // and adds nothing to the page itself.
        param.put("toImId", peerImId);
        param.put("content", text);
        param.put("toUserSource", toUserSource);
        model.remote.sendMessage(param).compose(Schedulers.ioToMain())
                .subscribeWith(new ApiCallback<NullResult>() {
                    @Override
                    public void onSuccess(NullResult result) {
                        callEvent.setValue(201);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        errorEvent.setValue(new ErrorItem(code, msg));
                    }
                });
    }

    /**
     * The server closes the channel (the other party is told over RTM); call event 200 hangs up.
     */
    public void closeCall(TalkChannelInfo info) {
        Map<String, Object> param = new HashMap<>();
        // Both the channel record id and the RTC channel name are sent; on failure only errorEvent
        // is set, so the page gets no call event 200.
        param.put("id", info.getId());
        param.put("rtcChannelName", info.getRtcChannelName());
        model.remote.closeChannel(param).compose(Schedulers.ioToMain())
                .subscribeWith(new ApiCallback<NullResult>() {
                    @Override
                    public void onSuccess(NullResult result) {
                        callEvent.setValue(200);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        errorEvent.setValue(new ErrorItem(code, msg));
                    }
                });
    }

    /**
     * Reason "1" the caller hung up, "2" nobody answered in time. Either result ends the page
     * (call event 199).
     */
    public void cancelCall(String id, String reason) {
        // The ring stops before the request, so it ends at once even when the server is slow or
        // fails.
        stopRing();
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("reason", reason);
        model.remote.cancelInvite(param).compose(Schedulers.ioToMain())
                .subscribeWith(new ApiCallback<NullResult>() {
                    @Override
                    public void onSuccess(NullResult result) {
                        callEvent.setValue(199);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtils.error(TAG, "-->cancelCall errorCode:" + code + ",errorMsg:" + msg);
                        // Failure still sets 199, so a cancel always closes the page.
                        callEvent.setValue(199);
                    }
                });
    }

    public void loadGifts(boolean autoShow) {
        autoShowGift = autoShow;
        Map<String, Object> param = new HashMap<>();
        // Only the first page of up to 100 gifts is fetched, and any gifts beyond that never reach
        // giftListEvent.
        param.put("pageNum", 1);
        param.put("pageSize", 100);
        model.remote.getGiftPage(param).compose(Schedulers.ioToMain())
                .subscribeWith(new ApiCallback<PageListInfo<GiftInfo>>() {
                    @Override
                    public void onSuccess(PageListInfo<GiftInfo> page) {
                        giftListEvent.setValue(page.getList());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        errorEvent.setValue(new ErrorItem(code, msg));
                    }
                });
    }

    public void loadBalance() {
        model.remote.getUserBalance().compose(Schedulers.ioToMain())
                .subscribeWith(new ApiCallback<UserBalanceInfo>() {
                    @Override
                    public void onSuccess(UserBalanceInfo info) {
                        // Only the balance number is passed on, as a Double.
                        balanceEvent.setValue(info.getBalance());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        errorEvent.setValue(new ErrorItem(code, msg));
                    }
                });
    }

    /**
     * A sent gift reloads the balance (giftSentEvent) and queues its SVGA effect.
     */
    public void sendGift(GiftInfo gift) {
        Map<String, Object> param = new HashMap<>();
        param.put("toUserId", toUserId);
        param.put("itemId", gift.getId());
        model.remote.giveGift(param).compose(Schedulers.ioToMain())
                .subscribeWith(new ApiCallback<NullResult>() {
                    @Override
                    public void onSuccess(NullResult result) {
                        // Set before the effect is parsed, so the balance reload happens even when
                        // the effect URL is bad.
                        giftSentEvent.setValue(true);
                        try {
                            effectUrlEvent.setValue(new URL(gift.getEffect()));
                        } catch (MalformedURLException e) {
                            // An effect string that is not a URL, for example one without a
                            // protocol, only skips the animation; the gift itself was already
                            // sent.
                            LogUtils.error(TAG, "-->sendGift effect:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        errorEvent.setValue(new ErrorItem(code, msg));
                    }
                });
    }

    public void switchVideo(boolean canUseVideo) {
        // Inverted flag: canUseVideo false passes true and mutes the local stream, so the other
        // party stops receiving this camera, while true resumes it. The engine is reached through
        // the RtcEngineManager singleton.
        RtcEngineManager.getInstance().getRtcEngine().muteLocalVideoStream(!canUseVideo);
    }
}
