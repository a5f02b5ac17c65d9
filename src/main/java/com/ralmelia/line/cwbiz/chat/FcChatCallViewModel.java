/*
 * Holds the request and alert logic behind the incoming call page. acceptCall hands the channel to
 * InviteManager, which reports back through onInviteSuccess (start the video page and finish every
 * call page) or onInviteFailure (post errorEvent to the activity). updateCallStatus sends a status
 * for the channel and ends in onCallEnded whether it succeeds or fails. Ringing uses a looping
 * AsyncPlayer plus a repeating vibration that stopRinging cancels. An RxBus subscription closes
 * the page when an event with code 70007 names this channel.
 */
package com.ralmelia.line.cwbiz.chat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.cechat.face.R;
import com.ralmelia.line.model.chat.InviteEventInfo;
import com.ralmelia.line.model.chat.TalkChannelInfo;
import com.mirage.platform.base.BaseViewModel;
import com.mirage.platform.bus.event.SingleLiveEvent;
import com.mirage.platform.entity.ErrorItem;
import com.mirage.platform.entity.NullResult;

import invite.InviteListener;
import invite.InviteManager;

import io.reactivex.disposables.Disposable;

import api.ApiService;

import net.ApiCallback;
import net.Schedulers;

import bus.RxBus;
import bus.DisposableUtils;

import app.rtm.RtmManager;

import stack.ActivityStack;

import util.AppUtils;
import utils.CollectionUtils;
import util.JsonUtils;
import util.LogUtils;

/**
 * ViewModel for the incoming call page. The activity sets context and channelInfo in initView
 * before any call action runs. Accept results arrive through the InviteListener callbacks.
 */
public class FcChatCallViewModel extends BaseViewModel<ApiService> implements InviteListener {
    public static final String TAG = "FcChatCallViewModel";
    public Context context;
    public TalkChannelInfo channelInfo;
    public InviteManager inviteManager;
    /**
     * Kept so removeRxBus can pass the same subscription to DisposableUtils.remove.
     */
    public Disposable inviteSubscription;
    /**
     * Observed by the activity's onCallFailure; only onInviteFailure posts to it.
     */
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    /**
     * One player serves both playRingtone and playRingback, so the single stop() in stopRinging
     * ends whichever sound is looping.
     */
    public AsyncPlayer ringPlayer = new AsyncPlayer(TAG);

    public FcChatCallViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
        // Registering this view model as the listener routes the accept result to onInviteSuccess
        // or onInviteFailure.
        inviteManager = new InviteManager();
        inviteManager.setListener(this);
    }

    private void onInviteEvent(InviteEventInfo event) {
        // Empty events are ignored; only code 70007 with a channel whose id matches this page's
        // channel closes it, so events for other calls are skipped.
        if (CollectionUtils.isEmpty(event)) {
            return;
        }
        if (70007 == event.getEventCode()) {
            if (CollectionUtils.isNotEmpty(event.getChannelInfo()) && event.getChannelInfo().getId().equals(channelInfo.getId())) {
                finish();
            }
        }
    }

    /**
     * 停止响铃和震动
     */
    public void stopRinging() {
        ringPlayer.stop();
        // Cancels the vibration pattern that setRinging repeats, which otherwise keeps looping.
        AppUtils.getVibrator().cancel();
    }

    @Override
    public void onInviteSuccess(TalkChannelInfo channelInfo) {
        dismissLoading();
        // Works on the channel returned by the accept result, not the field. The video page starts
        // with FLAG_ACTIVITY_CLEAR_TOP, then every FcChatCallActivity in ActivityStack is
        // finished.
        channelInfo.setPageSource("E00029");
        FcChatVideoActivity.startWithChannel(context, channelInfo, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        for (Activity activity : ActivityStack.getActivities()) {
            if (activity instanceof FcChatCallActivity) {
                activity.finish();
            }
        }
    }

    @Override
    public void onInviteFailure(int code, String msg) {
        errorEvent.postValue(new ErrorItem(code, msg));
    }

    @Override
    public void registerRxBus() {
        // DisposableUtils tracks the subscription until removeRxBus releases it.
        inviteSubscription = RxBus.getInstance().toObservable(InviteEventInfo.class).subscribe(event -> onInviteEvent(event));
        DisposableUtils.add(inviteSubscription);
    }

    @Override
    public void removeRxBus() {
        DisposableUtils.remove(inviteSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the activity reference set in initView.
        context = null;
    }

    public void onCallEnded() {
        dismissLoading();
        finish();
    }

    public void playRingtone() {
        Uri uri = Uri.parse("android.resource://" + getApplication().getPackageName() + "/" + R.raw.fc_call_ring);
        // Loops on STREAM_RING, so the device's ring volume applies.
        ringPlayer.play(getApplication(), uri, true, AudioManager.STREAM_RING);
    }

    public void playRingback() {
        Uri uri = Uri.parse("android.resource://" + getApplication().getPackageName() + "/" + R.raw.fc_call_ring);
        ringPlayer.play(getApplication(), uri, true, AudioManager.STREAM_RING);
    }

    public void acceptCall() {
        showLoading();
        inviteManager.accept(model, channelInfo);
    }

    public void updateCallStatus(String channelId, String status) {
        showLoading();
        model.updateChannelStatus(channelId, status).compose(Schedulers.ioToMain())
                .subscribeWith(new ApiCallback<NullResult>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtils.error(TAG, "-->errorCode:" + code + ",errorMsg:" + msg);
                        onCallEnded();
                    }

                    @Override
                    public void onSuccess(NullResult result) {
                        // Before the page closes, the channel is sent as JSON to refuseInvitation
                        // along with the order id.
                        String customInfoJson = channelInfo != null ? JsonUtils.toJson(channelInfo) : null;
                        RtmManager.getInstance().refuseInvitation(channelInfo.getOrderId(), customInfoJson, null);
                        onCallEnded();
                    }
                });
    }

    public void setRinging(boolean isRinging) {
        if (isRinging) {
            playRingtone();
        } else {
            playRingback();
        }
        // The pattern is off/on times in milliseconds, starting with off: wait 200, vibrate 400,
        // wait 600, vibrate 800. Repeat index 0 loops from the start until stopRinging cancels it.
        AppUtils.getVibrator().vibrate(new long[]{200, 400, 600, 800}, 0);
    }
}
