/*
 * Runs one video call screen: it takes a channel or a call request from the launching intent,
 * builds the camera and beauty pipeline, joins the RTC channel, and then reacts to view-model
 * events, RTC callbacks and clicks until the call ends. initData does the setup and ends in
 * initRtcEngine, which joins the channel; onNewIntent first calls releaseResources and then reruns
 * initData, so the same screen can carry a new call. Shared fields hold the call state: userJoined
 * decides whether hangUp ends a live call or cancels an outgoing invitation, and hangupType picks
 * the end path and the reason code sent by notifyCallEnd. Two tasks are timed on the main-thread
 * handler: inviteTimeoutTask abandons an unanswered invitation, and countdownTask ticks an order
 * countdown once a second. Several RTC callbacks hop to the UI thread through runOnUiThread before
 * they touch views or call state.
 */
package com.ralmelia.line.cwbiz.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.faceunity.nama.FURenderer;

import call.CallEffectController;
import call.VideoCallController;

import net.RequestCallback;

import capture.BeautyPreprocessor;
import capture.IncomingVideoSource;

import com.cechat.face.R;
import com.ralmelia.line.BR;
import com.ralmelia.line.app.AppViewModelFactory;
import com.ralmelia.line.app.FcApplication;
import com.ralmelia.line.cwbiz.chat.adapter.FcCallMsgAdapter;
import com.ralmelia.line.cwbiz.init.FcLaunchActivity;
import com.ralmelia.line.databinding.FcChatVideoActivityBinding;
import com.ralmelia.line.model.chat.InviteEventInfo;
import com.ralmelia.line.model.chat.OrderDataInfo;
import com.ralmelia.line.model.chat.ReqCallInfo;
import com.ralmelia.line.model.chat.TalkChannelInfo;
import com.ralmelia.line.model.gift.GiftInfo;
import com.ralmelia.line.model.rtc.MRtcStats;
import com.ralmelia.line.model.user.ChannelUserInfo;
import com.faceunity.nama.data.FaceUnityDataFactory;
import com.mirage.platform.base.BaseActivity;
import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.entity.ErrorItem;
import com.mirage.platform.entity.VideoCallInfo;
import com.mirage.platform.view.SpacesItemDecoration;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import dialog.CallEndDialog;
import dialog.CallSettingDialog;

import gift.GiftDialog;

import permission.PermissionRequester;

import store.KeyValueStore;
import store.StoreKeys;

import io.agora.capture.video.camera.CameraVideoManager;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import manager.AccountManager;
import config.AppConfigManager;

import com.bumptech.glide.request.RequestOptions;

import toast.ToastUtil;

import rtc.RtcEngineManager;
import rtc.RtcEventListener;

import app.rtm.RtmManager;

import stack.ActivityStack;

import util.AppUtils;
import utils.CollectionUtils;
import util.JsonUtils;
import util.LogUtils;
import utils.KeyboardUtils;
import utils.StringUtils;

import ui.StatusBarUtils;
import widget.ConfirmDialog;
import ui.DensityUtils;
import ui.DrawableUtils;
import image.ImageLoader;

/**
 * @describe 视频聊天页面
 */
public class FcChatVideoActivity extends BaseActivity<FcChatVideoActivityBinding, FcChatVideoViewModel> implements View.OnClickListener, SensorEventListener, RtcEventListener {

    public static final String TAG = FcChatVideoActivity.class.getSimpleName();
    /**
     * Set by initParam from the intent extra, or converted from callInfo when that extra is empty;
     * later replaced by onCallInfoChanged and onNewIntent. Almost every method reads it without a
     * null check.
     */
    public TalkChannelInfo channelInfo;
    /**
     * Request extra from startWithReqInfo; it is null when the screen was started with a channel,
     * so onCallInfoChanged checks it before copying the page source.
     */
    public ReqCallInfo callInfo;
    /**
     * Created lazily by showCalleeDialog and then reused; releaseResources dismisses it if it is
     * showing.
     */
    public CallEndDialog exitDialog;
    /**
     * Built once by showSettingsDialog, and its listener is attached only at that time.
     */
    public CallSettingDialog settingDialog;
    /**
     * Null until showGiftPanel builds it from a loaded gift list; showGiftDialog uses the null
     * check to decide whether to load gifts first.
     */
    public GiftDialog giftDialog;
    public FcCallMsgAdapter msgAdapter;
    /**
     * Comes from the application in initVideoPipeline, so it is shared with other screens rather
     * than owned by this one.
     */
    public CameraVideoManager cameraManager;
    /**
     * Singleton renderer: onSensorChanged sets its orientation and the preprocessor's release
     * callback releases it.
     */
    public FURenderer fuRenderer = FURenderer.getInstance();
    /**
     * Assigned at the end of initData and used by startCallResources and stopCallResources to
     * register and unregister the accelerometer.
     */
    public SensorManager sensorManager;
    public CallEffectController callEffectController;
    public VideoCallController callController;
    public FaceUnityDataFactory faceUnityFactory;
    public BeautyPreprocessor preprocessor;
    /**
     * Becomes true in onRemoteUserJoined and is reset by onNewIntent; hangUp and the close
     * confirmation branch on it.
     */
    public boolean userJoined = false;
    public Handler handler;
    /**
     * Set at the start of hangUp so that a later remote-leave callback does not hang up a second
     * time.
     */
    public boolean hasHungUp = false;
    /**
     * Collects effect URLs from the view model; each add is followed by playNextEffect on the
     * effect controller.
     */
    public List<URL> urlList;
    /**
     * Copied from channelInfo in initCallView for biz sources "2" and "3"; countdownTask stops
     * when it is empty.
     */
    public OrderDataInfo orderData;
    /**
     * Stays -1 until setHangupType is called. The values 0 to 3 chosen across this class pick the
     * branch in hangUp and the reason in notifyCallEnd; for example, inviteTimeoutTask sets 1, so
     * notifyCallEnd sends "2".
     */
    public int hangupType = -1;
    /**
     * Loaded from orderData.getCountdown in startOrderCountdown and lowered by one on each tick.
     */
    public long countdownSeconds = 0;
    /**
     * Each run while seconds remain shows the layout, updates it, decrements and reposts itself
     * one second later; at zero it hides the layout. Starting from 3, it runs four times: visible
     * ticks at 3, 2 and 1, then a final run at 0 that hides it.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Without order data nothing can be counted, so the task stops and does not repost.
            if (CollectionUtils.isEmpty(orderData)) {
                handler.removeCallbacks(countdownTask);
                return;
            }
            if (countdownSeconds > 0) {
                binding.layoutCountdown.setVisibility(View.VISIBLE);
                callEffectController.updateCountdown();
                countdownSeconds--;
                handler.postDelayed(this, 1000);
            } else {
                binding.layoutCountdown.setVisibility(View.GONE);
                handler.removeCallbacks(countdownTask);
            }
        }
    };

    /**
     * Posted by startInviteTimeout and removed by cancelInviteTimeout once the remote user joins
     * or the call ends; if it fires, nobody joined within the configured seconds.
     */
    public final Runnable inviteTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // The type must be set before cancelLocalInvitation, because notifyCallEnd reads it in
            // that call's callback.
            setHangupType(1);
            RtcEngineManager.getInstance().leaveChannel();
            cancelLocalInvitation();
        }
    };

    /**
     * Starts the screen with only the request extra; initParam then converts it into a channel,
     * whose call handler decides in joinRtcChannel whether permissions are asked first.
     */
    public static void startWithReqInfo(Context context, ReqCallInfo callInfo) {
        Intent intent = new Intent(context, FcChatVideoActivity.class);
        intent.putExtra("callInfo", callInfo);
        context.startActivity(intent);
    }

    /**
     * A flags value of 0 adds no flags; onCallInfoChanged passes 0 when it restarts the screen for
     * a new channel.
     */
    public static void startWithChannel(Context context, TalkChannelInfo channelInfo, int flags) {
        Intent intent = new Intent(context, FcChatVideoActivity.class);
        intent.putExtra("talkChannelInfo", channelInfo);
        if (flags != 0) {
            intent.addFlags(flags);
        }
        context.startActivity(intent);
    }

    @Override
    public void initParam() {
        // The channel extra wins; callInfo is only converted when this extra is missing or empty.
        channelInfo = (TalkChannelInfo) getIntent().getSerializableExtra("talkChannelInfo");
        callInfo = (ReqCallInfo) getIntent().getSerializableExtra("callInfo");
        if (CollectionUtils.isEmpty(channelInfo)) {
            channelInfo = TalkChannelInfo.convertCall(callInfo);
        }
    }

    /**
     * Asks for camera and microphone together; the single combined result goes to
     * onPermissionResult.
     */
    @SuppressLint("CheckResult")
    public void requestCallPermissions() {
        PermissionRequester requester = new PermissionRequester(this);
        requester.request(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO).subscribe(this::onPermissionResult);
    }

    /**
     * If granted, asks the view model to place the call to the channel's target user; if not,
     * shows a toast and closes the screen, since a video call cannot run without both permissions.
     */
    private void onPermissionResult(Boolean isGranted) {
        if (isGranted) {
            viewModel.requestCall(channelInfo.getToUserId(), channelInfo.getToUserSource(), channelInfo.getBizSource());
        } else {
            showToast(getApplication().getString(R.string.fc_permission_please_enable));
            finish();
        }
    }

    /**
     * Called from onPause; undoes startCallResources by pausing rendering, stopping capture and
     * unregistering the sensor, and also hides the keyboard.
     */
    public void stopCallResources() {
        preprocessor.pauseRender();
        cameraManager.stopCapture();
        sensorManager.unregisterListener(this);
        DrawableUtils.hideKeyboard(this, binding.etMessage);
    }

    /**
     * Called from onResume; the accelerometer registered here feeds onSensorChanged, which keeps
     * the renderer's orientation current while capture runs.
     */
    public void startCallResources() {
        Sensor gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        preprocessor.setRenderEnabled(true);
        cameraManager.startCapture();
    }

    private void exitActivity() {
        finish();
    }

    /**
     * Removing a task that was never posted does nothing, so this can run on any end path.
     */
    public void cancelInviteTimeout() {
        handler.removeCallbacks(inviteTimeoutTask);
    }

    /**
     * Both outcomes reach notifyCallEnd, so the call is reported as cancelled even when the RTM
     * cancel fails; failure only adds a log line.
     */
    public void cancelLocalInvitation() {
        RtmManager.getInstance().cancelInvitation(new RequestCallback<Void>() {
            @Override
            public void onFailure(ErrorItem item) {
                LogUtils.info(TAG, "-->cancelLocalInvitation error: code = " + item.getErrorCode() + ", msg = " + item.getErrorMessage());
                notifyCallEnd();
            }

            @Override
            public void onSuccess(Void data) {
                notifyCallEnd();
            }
        });
    }

    @Override
    public void initViewObservable() {
        // Each LiveData is observed with this activity as owner, so handlers run on the main
        // thread and only while the screen is active.
        viewModel.callEvent.observe(this, code -> handleCallEvent(code));
        viewModel.inviteEvent.observe(this, this::handleInviteEvent);
        viewModel.giftListEvent.observe(this, this::handleGifts);
        viewModel.balanceEvent.observe(this, this::onBalanceLoaded);
        viewModel.giftSentEvent.observe(this, this::onGiftSubmitted);
        viewModel.messageEvent.observe(this, this::appendMessage);
        viewModel.effectUrlEvent.observe(this, this::addEffectUrl);
        viewModel.channelEvent.observe(this, this::onCallInfoChanged);
        viewModel.userInfoEvent.observe(this, this::onUserInfoLoaded);
        viewModel.errorEvent.observe(this, this::handleError);
    }

    /**
     * Clears any loading state first. 199 finishes at once and 200 goes through hangUp, both with
     * hangupType 0; 201 clears and hides the input bar; 202 hides the add-friend button; other
     * codes are ignored.
     */
    private void handleCallEvent(Integer evt) {
        dismissLoading();
        switch (evt) {

            case 199:
                setHangupType(0);
                finish();
                break;
            case 200:
                setHangupType(0);
                hangUp();
                break;
            case 201:
                binding.etMessage.setText("");
                setInputBarVisible(false);
                DrawableUtils.hideKeyboard(this, binding.etMessage);
                break;
            case 202:
                binding.tvAddFriend.setVisibility(View.GONE);
                break;
            default:
        }
    }

    private void handleInviteEvent(InviteEventInfo info) {
        // Codes are tested in turn and each matched branch returns. For 70004 the channel is left,
        // the ring stopped and the timeout cancelled before the end dialog appears, and closing
        // that dialog finishes the screen.
        if (info.getEventCode() == 70004) {
            RtcEngineManager.getInstance().leaveChannel();
            viewModel.stopRing();
            cancelInviteTimeout();
            showCalleeDialog(info.getChannelInfo());
            return;
        }

        if (info.getEventCode() == 70005) {
            // Answers with reason "4" for the channel carried by the event, not the current one.
            viewModel.replyInvite(info.getChannelInfo(), "4");
            return;
        }

        if (info.getEventCode() == 70007) {
            onCallRejected();
            return;
        }

        if (info.getEventCode() == 70011) {
            viewModel.stopRing();
            showCalleeDialog(channelInfo);
            return;
        }

        if (info.getEventCode() == 70008) {
            // Type 2 makes hangUp, after a live call, report through finishAndReport(false) and
            // store the call entry via sendCallMessage.
            setHangupType(2);
            hangUp();
            return;
        }

        if (info.getEventCode() == 70009) {
            // Only an event for the channel now in use hangs up; events naming another RTC
            // channel, or carrying no channel, are ignored. Type 3 makes hangUp only log before
            // finishing.
            if (info.getChannelInfo() != null && channelInfo.getRtcChannelName().equals(info.getChannelInfo().getRtcChannelName())) {
                setHangupType(3);
                hangUp();
            }
        }
    }

    private void handleGifts(List<GiftInfo> gifts) {
        dismissLoading();
        // An empty or null list shows a no-data toast and leaves giftDialog unchanged.
        if (CollectionUtils.isEmpty(gifts)) {
            showToast(DrawableUtils.getString(R.string.fc_base_no_data));
        } else {
            showGiftPanel(gifts);
        }
    }

    private void onBalanceLoaded(Double balance) {
        // The balance can arrive before any panel exists; it is then dropped.
        if (giftDialog != null) {
            giftDialog.setBalance(balance);
        }
    }

    private void onGiftSubmitted(Boolean ok) {
        dismissLoading();
        // Reloading the balance after a send lets the open panel show the amount after the gift.
        giftDialog.stopLoading();
        viewModel.loadBalance();
    }

    private void appendMessage(IMMessage msg) {
        msgAdapter.addData(msg);
        // The new message is last, so its index is count - 1; with 5 items the list scrolls to
        // position 4.
        binding.rvMessage.smoothScrollToPosition(msgAdapter.getItemCount() - 1);
    }

    private void addEffectUrl(URL url) {
        urlList.add(url);
        callEffectController.playNextEffect();
    }

    @Override
    public void initData() {
        // The handler and the URL list are created first because later steps post tasks and add
        // URLs. onNewIntent reruns this method, so each call gets fresh ones.
        handler = new Handler();
        urlList = new ArrayList<>();
        notifyCallStatus();
        initVideoPipeline();
        initCallControls();
        bindClickListeners();
        updateCallerInfo();
        updateFriendButton();
        initMessageList();
        listenKeyboardLayout();
        // Must come after initVideoPipeline and the other setup, because it ends by joining the
        // channel, and join callbacks use callController and the views.
        initRtcEngine();
        sensorManager = AppUtils.getSensorManager();
    }

    /**
     * Marks the info with call handler 1, so joinRtcChannel joins at once instead of asking for
     * permissions again. A status of 0 relaunches the screen with the new info and leaves the
     * current channel; any other status adopts the info, restarts the session and joins.
     */
    private void onCallInfoChanged(TalkChannelInfo info) {
        if (callInfo != null) {
            info.setPageSource(callInfo.getPageSource());
        }
        info.setCallHandler(1);
        if (info.getCallStatus() == 0) {
            startWithChannel(this, info, 0);
            RtcEngineManager.getInstance().leaveChannel();
            return;
        }

        channelInfo = info;
        notifyCallStatus();
        joinRtcChannel();
    }

    /**
     * Uses the first tag, if any, for the label. A call status of 1 passes our own IM id first and
     * the anchor's second; any other status reverses that order.
     */
    private void onUserInfoLoaded(ChannelUserInfo user) {
        if (CollectionUtils.isEmpty(user)) {
            return;
        }

        String imageUrl = null;
        String labelText = null;

        if (CollectionUtils.isNotEmpty(user.getTags())) {
            imageUrl = user.getTags().get(0).getImage();
            labelText = user.getTags().get(0).getText();
        }

        String anchorImId = user.getImId();
        String selfImId = AccountManager.getInstance().getUserInfo().getImId();

        LogUtils.debug(TAG, "-->callStatus:" + channelInfo.getCallStatus());
        if (channelInfo.getCallStatus() == 1) {
            viewModel.initSession(channelInfo.getCallStatus(), selfImId, anchorImId);
        } else {
            viewModel.initSession(channelInfo.getCallStatus(), anchorImId, selfImId);
        }
        showUserInfo(user.getFace(), user.getNickName(), imageUrl, labelText);
    }

    public void notifyCallStatus() {
        // Starts the chat session from the channel's from and to IM ids; onUserInfoLoaded later
        // calls initSession again with ids from the loaded user.
        viewModel.initSession(channelInfo.getCallStatus(), channelInfo.getFromUserImId(), channelInfo.getToUserImId());
    }

    /**
     * Logs the error and stops both loading indicators, then picks a reaction: 4002 and 4006
     * finish after a delay, with report flag false and true; 400 shows the message and finishes;
     * 4003 shows the end dialog; 90001 offers a restart; any other code only shows the message.
     */
    private void handleError(ErrorItem err) {
        LogUtils.info(TAG, "-->errorCode：" + err.getErrorCode() + "，errorMsg：" + err.getErrorMessage());
        dismissLoading();
        if (giftDialog != null) {
            giftDialog.stopLoading();
        }

        switch (err.getErrorCode()) {
            case 4002:
                delayedFinish(false);
                break;
            case 400:
                showToast(err.getErrorMessage());
                finish();
                break;
            case 4003:
                showCalleeDialog(channelInfo);
                break;
            case 4006:
                delayedFinish(true);
                break;
            case 90001:
                showRestartDialog();
                break;
            default:
                showToast(err.getErrorMessage());
                break;
        }
    }

    public void finishAndReport(boolean reportError) {
        // Delayed calls from delayedFinish can land after the screen is gone; this guard makes
        // them do nothing.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        String anchorUserId = "";

        // The anchor is the caller when the call status is 0 and the target user otherwise. The
        // same id goes to the end report and to the recharge screen opened through
        // ToastUtil.toRecharge.
        if (channelInfo.getCallStatus() == 0) {
            anchorUserId = channelInfo.getFromUserId();
        } else {
            anchorUserId = channelInfo.getToUserId();
        }

        viewModel.reportCallEnd(anchorUserId, channelInfo.getPageSource());
        ToastUtil.toRecharge(this, channelInfo.getPageSource(), anchorUserId, "P00006", reportError);
    }

    public void delayedFinish(boolean reportError) {
        // Runs finishAndReport 2000 ms later on the main handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAndReport(reportError);
            }
        }, 2000);
    }

    @Override
    public void onJoinRoomSuccess(String channel, int uid, int elapsed) {
        // Moves to the UI thread before logging and updating any state.
        runOnUiThread(() -> onJoinedRoom(channel, uid));
    }

    private void onJoinedRoom(String channel, int uid) {
        LogUtils.info("room", "-->onJoinRoomSuccess, roomId：" + channel + ", UID:" + uid);
        trackEvent("B00001", "callback");
        // Passes true after our own join; onRemoteUserJoined passes false.
        onRoomStateChanged(true);
    }

    public void onRoomStateChanged(boolean isJoin) {
    }

    @Override
    public void onUserJoinedRoom(int uid, int elapsed) {
        runOnUiThread(() -> onRemoteUserJoined(uid));
    }

    /**
     * Marks userJoined before anything can end the call, so a later hangUp takes the live-call
     * path; cancelling the invite timeout here keeps inviteTimeoutTask from abandoning an answered
     * call.
     */
    private void onRemoteUserJoined(int uid) {
        LogUtils.info("room", "-->onUserJoinedRoom, uid:" + uid);
        trackEvent("B00003", "callback");
        callController.onRemoteJoined();
        viewModel.setRemoteUid(uid);
        viewModel.stopRing();
        userJoined = true;
        initCallView();
        cancelInviteTimeout();
        onRoomStateChanged(false);
    }

    @Override
    public void onUserLeaveRoom(int uid, int reason) {
        runOnUiThread(() -> onRemoteUserLeft(uid, reason));
    }

    private void onRemoteUserLeft(int uid, int reason) {
        LogUtils.info("room", "-->onUserLeaveRoom，the remote user leaves the room!!! uid：" + uid);
        trackEventWithValue("B00004", "callback", String.valueOf(reason));
        // Skipped when the screen is closing or hangUp already ran; otherwise hangs up with
        // whatever hangupType is current.
        if (isFinishing() || hasHungUp) {
            return;
        }
        hangUp();
    }

    @Override
    public void onError(int err) {
        LogUtils.info("room", "-->onError，errorCode：" + err);
        trackEventWithValue("B00007", "callback", String.valueOf(err));
        // Reports with the channel id and RTC name when a channel exists and with empty strings
        // otherwise, then hands the code to onRtcError.
        if (channelInfo != null) {
            viewModel.reportRtcError(channelInfo.getId(), channelInfo.getRtcChannelName(), "onError", String.valueOf(err));
        } else {
            viewModel.reportRtcError("", "", "onError", String.valueOf(err));
        }
        onRtcError(err);
    }

    @Override
    public void onTokenExpire() {
        LogUtils.info("room", "-->onTokenExpire");
        // Token expiry is only logged and tracked; nothing here renews the token.
        trackEvent("B00005", "callback");
    }

    @Override
    public void onConnectionLost() {
        LogUtils.info("room", "-->onConnectionLost");
        trackEvent("B00006", "callback");
        // Warns the user, then reports the loss under the same "onError" type that onError uses,
        // with "onConnectionLost" as the detail.
        showToastRes(R.string.fc_base_net_not_good);
        if (channelInfo != null) {
            viewModel.reportRtcError(channelInfo.getId(), channelInfo.getRtcChannelName(), "onError", "onConnectionLost");
        } else {
            viewModel.reportRtcError("", "", "onError", "onConnectionLost");
        }
    }

    @Override
    public void onLeaveRoom(MRtcStats stats) {
        LogUtils.info("room", "-->onLeaveRoom，You have left the room!!!");
        trackEvent("B00002", "callback");
    }

    @Override
    public void onAudioVolumeIndication(int totalVolume, int speaker1, int speaker2, int speakers) {
        // Only the total volume is used; the speaker fields are ignored.
        runOnUiThread(() -> onAudioVolume(totalVolume));
    }

    private void onAudioVolume(int totalVolume) {
        callController.updateVolume(totalVolume);
    }

    public void onRtcError(int err) {
    }

    @Override
    public void onClick(View view) {

        // Dispatches by comparing the clicked view with each bound view; every branch returns, and
        // the back key leads to the same close dialog.
        if (view == binding.ivClose) {
            onEvent("E00021");
            showCloseTipsDialog();
            return;
        }

        if (view == binding.tvAddFriend) {
            onEvent("E00026");
            showLoading();
            viewModel.addFriend();
            return;
        }

        if (view == binding.ivSetting) {
            onEvent("E00024");
            showSettingsDialog();
            return;
        }

        if (view == binding.ivGift) {
            onEvent("E00023");
            showGiftDialog();
            return;
        }

        if (view == binding.ivRestore) {
            // Undoes the clean-screen setting by showing the controls again and hiding this
            // restore button.
            setControlsVisible(true);
            binding.ivRestore.setVisibility(View.GONE);
            return;
        }

        if (view == binding.layoutInput) {
            // A tap on the input layout itself, outside the field, closes the bar.
            setInputBarVisible(false);
            return;
        }

        if (view == binding.ivMessage) {
            onEvent("E00022");
            setInputBarVisible(true);
            return;
        }

        if (view == binding.etMessage) {
            onEvent("E00028");
            return;
        }

        // Tracked with the target user id; an empty field only shows a toast, while any other text
        // goes to the view model with the target's user source.
        if (view == binding.tvSend) {
            trackEvent("E00027", channelInfo.getToUserId());
            String message = binding.etMessage.getText().toString();
            if (StringUtils.isEmpty(message)) {
                showToast("");
            } else {
                viewModel.sendMessage(message, channelInfo.getToUserSource());
            }
        }
    }

    /**
     * Once the remote user has joined, the close goes through the view model; before that, hangUp
     * runs directly, which cancels the pending invitation.
     */
    private void onConfirmCloseClicked(ConfirmDialog dlg, View view) {
        dlg.dismiss();
        onEvent("E00039");
        if (userJoined) {
            viewModel.closeCall(channelInfo);
        } else {
            hangUp();
        }
    }

    private void onCancelCloseClicked(ConfirmDialog dlg, View view) {
        dlg.dismiss();
        onEvent("E00038");
    }

    /**
     * Resets the join flag and releases the previous call's timers, listener and dialog before
     * reading the new extras the same way initParam does; initData then rebuilds the call.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        userJoined = false;
        releaseResources();
        binding.chronometer.setBase(0);
        channelInfo = (TalkChannelInfo) intent.getSerializableExtra("talkChannelInfo");
        callInfo = (ReqCallInfo) intent.getSerializableExtra("callInfo");
        if (CollectionUtils.isEmpty(channelInfo)) {
            channelInfo = TalkChannelInfo.convertCall(callInfo);
        }
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page end event carries the target user id, matching onPageStart in onResume.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("toUserId", channelInfo.getToUserId());
        onPageEnd("P00006", paramMap);
        stopCallResources();
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("toUserId", channelInfo.getToUserId());
        onPageStart("P00006", paramMap);
        startCallResources();
    }

    @Override
    public void onDestroy() {
        // Resources are released before the framework teardown in super.onDestroy.
        releaseResources();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the screen stays open until the user confirms in the
        // close dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onEvent("E00021");
            showCloseTipsDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets hasHungUp and leaves the channel first. For a live call, order type "2" from source
     * "market" with any type except 0 stops the countdown, reports with true and returns;
     * otherwise type 2 reports and stores the call entry, type 3 only logs, and other types open
     * feedback before finishing. Before anyone joins, the type becomes 0 and a channel with an id
     * has its invitation cancelled, which ends in cancelCall with "1"; without an id the screen
     * simply finishes.
     */
    public void hangUp() {
        hasHungUp = true;
        RtcEngineManager.getInstance().leaveChannel();
        if (userJoined) {
            if ("2".equals(channelInfo.getOrderType()) && "market".equals(channelInfo.getToUserSource()) && hangupType != 0) {
                stopCountdownView();
                finishAndReport(true);
                return;
            }

            if (hangupType == 2) {
                finishAndReport(false);
                sendCallMessage();
            } else if (hangupType == 3) {
                LogUtils.debug(TAG, "-->im close room");
            } else {
                openCallFeedback();
            }
            finish();
        } else {
            setHangupType(0);
            if (CollectionUtils.isNotEmpty(channelInfo) && StringUtils.isNotEmpty(channelInfo.getId())) {
                cancelLocalInvitation();
            } else {
                finish();
            }
        }
    }

    public void setHangupType(int type) {
        hangupType = type;
    }

    /**
     * Cancels the invite timeout first, then reports: type 1 (set by inviteTimeoutTask) sends "2",
     * and any other type, such as 0 from hangUp, sends "1".
     */
    public void notifyCallEnd() {
        cancelInviteTimeout();
        if (hangupType == 1) {
            viewModel.cancelCall(channelInfo.getId(), "2");
        } else {
            viewModel.cancelCall(channelInfo.getId(), "1");
        }
    }

    /**
     * Shared by onDestroy and onNewIntent. Cancelling the invite timeout and dismissing the end
     * dialog keep them from outliving the call they belong to.
     */
    public void releaseResources() {
        stopCountdownView();
        cancelInviteTimeout();
        RtcEngineManager.getInstance().removeEventListener(this);
        callController.release();
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    public void openCallFeedback() {
        ToastUtil.toCallEvaluate(this, channelInfo.getId());
    }

    public void exitToLaunch() {
        // Finishes every non-null activity in the stack, then starts the launch screen and
        // finishes this one as well.
        for (Activity activity : ActivityStack.getActivities()) {
            if (activity != null) {
                ActivityStack.getInstance().finishActivity(activity);
            }
        }
        launchActivity(FcLaunchActivity.class);
        finish();
    }

    private void onRestartClicked(View view) {
        exitToLaunch();
    }

    public void onCallRejected() {

    }

    /**
     * countdownSeconds is loaded in every case, but ticking starts only for order status "1",
     * after tipsTime seconds; for example, tipsTime 10 posts the first tick 10000 ms later.
     */
    public void startOrderCountdown() {
        if (CollectionUtils.isEmpty(orderData)) {
            return;
        }
        countdownSeconds = orderData.getCountdown();
        if ("1".equals(orderData.getStatus())) {
            handler.postDelayed(countdownTask, orderData.getTipsTime() * 1000L);
        }
    }

    /**
     * Shows the call controls. For biz source "2" or "3" with order data, it stores the data and
     * starts the order countdown, and source "2" also starts the order effect. It then starts the
     * call timer and preloads gifts with false, so the panel is built without being shown.
     */
    public void initCallView() {
        setControlsVisible(true);
        if (channelInfo.getBizSource().equals("2")) {
            if (CollectionUtils.isEmpty(channelInfo.getOrderData())) {
                return;
            }
            orderData = channelInfo.getOrderData();
            startOrderCountdown();
            callEffectController.startOrder();
        } else if (channelInfo.getBizSource().equals("3")) {
            if (CollectionUtils.isEmpty(channelInfo.getOrderData())) {
                return;
            }
            orderData = channelInfo.getOrderData();
            startOrderCountdown();
        }
        startCallTimer();
        viewModel.loadGifts(false);
    }

    public void stopCountdownView() {
        // Stops the call timer, the gift animation and any pending countdown tick.
        binding.chronometer.stop();
        binding.svgaGift.stopAnimation(true);
        handler.removeCallbacks(countdownTask);
    }

    public void updateCallerInfo() {
        // For biz sources "1" and "4", a call status of 1 marks the call as not paid in the view
        // model.
        if (channelInfo.getBizSource().equals("1") || channelInfo.getBizSource().equals("4")) {
            if (channelInfo.getCallStatus() == 1) {
                viewModel.setPaidCall(false);
            }
        }
        String callerImageUrl;
        String callerName;
        String frontLabelUrl = null;
        String labelText = null;

        // Shows the other party: the caller's fields when the status is 0 and the target's fields
        // otherwise, with the first tag as the label.
        if (channelInfo.getCallStatus() == 0) {
            callerImageUrl = channelInfo.getFromFace();
            callerName = channelInfo.getFromNickName();
            if (CollectionUtils.isNotEmpty(channelInfo.getFromTags())) {
                frontLabelUrl = channelInfo.getFromTags().get(0).getImage();
                labelText = channelInfo.getFromTags().get(0).getText();
            }

        } else {
            callerImageUrl = channelInfo.getToFace();
            callerName = channelInfo.getToNickName();
            if (CollectionUtils.isNotEmpty(channelInfo.getToTags())) {
                frontLabelUrl = channelInfo.getToTags().get(0).getImage();
                labelText = channelInfo.getToTags().get(0).getText();
            }
        }
        showUserInfo(callerImageUrl, callerName, frontLabelUrl, labelText);
    }

    public FcApplication getFcApplication() {
        return (FcApplication) getApplication();
    }

    /**
     * Taken from the application, so each screen instance uses the same camera manager.
     */
    public final CameraVideoManager getCameraManager() {
        return getFcApplication().getCameraVideoManager();
    }

    public void bindClickListeners() {
        binding.ivClose.setOnClickListener(this);
        binding.tvAddFriend.setOnClickListener(this);
        binding.ivSetting.setOnClickListener(this);
        binding.ivGift.setOnClickListener(this);
        binding.ivRestore.setOnClickListener(this);
        binding.ivMessage.setOnClickListener(this);
        binding.tvSend.setOnClickListener(this);
        binding.layoutInput.setOnClickListener(this);
        binding.etMessage.setOnClickListener(this);
        binding.etMessage.setFocusable(true);
        binding.etMessage.setFocusableInTouchMode(true);
        // Enables send only while the field has text; an empty field disables it.
        binding.etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int len) {
                if (StringUtils.isEmpty(text.toString())) {
                    binding.tvSend.setEnabled(false);
                } else {
                    binding.tvSend.setEnabled(true);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void showCalleeDialog(TalkChannelInfo info) {
        // Created on first use with a close listener that finishes the screen; the user info is
        // refreshed on every call if the info is non-empty.
        if (exitDialog == null) {
            exitDialog = new CallEndDialog(this);
            exitDialog.setOnCloseListener(() -> exitActivity());
        }

        if (CollectionUtils.isNotEmpty(info)) {
            exitDialog.setUserInfo(info.getToNickName(), info.getToFace());
        }
        exitDialog.show();
    }

    public void showUserInfo(String imageUrl, String userName, String labelImageUrl, String labelText) {
        ImageLoader.load(binding.ivAvatar, imageUrl, RequestOptions.circleCropTransform());
        // Names longer than 16 are shortened by StringUtils.ellipsize. The label image and text
        // are set only when non-empty, so any earlier values stay.
        binding.tvNickName.setText(StringUtils.ellipsize(userName, 16));
        if (StringUtils.isNotEmpty(labelImageUrl)) {
            ImageLoader.load(binding.ivLabel, labelImageUrl, RequestOptions.circleCropTransform());
        }
        if (StringUtils.isNotEmpty(labelText)) {
            binding.tvLabel.setText(labelText);
        }
    }

    public void updateFriendButton() {
        boolean isFriend = false;
        // Checks the other party's IM id: the target's when the status is 1 and the caller's
        // otherwise. The add-friend button is hidden for an existing friend.
        if (channelInfo.getCallStatus() == 1) {
            isFriend = NIMClient.getService(FriendService.class).isMyFriend(channelInfo.getToUserImId());
        } else {
            isFriend = NIMClient.getService(FriendService.class).isMyFriend(channelInfo.getFromUserImId());
        }

        binding.tvAddFriend.setVisibility(isFriend ? View.GONE : View.VISIBLE);
    }

    public void showCloseTipsDialog() {
        // A new dialog is built on each call, and both buttons dismiss it before acting.
        ConfirmDialog closeCallDialog = new ConfirmDialog(this);
        closeCallDialog.setMessage(R.string.fc_call_close_tips);
        closeCallDialog.setNegativeButton(v -> onCancelCloseClicked(closeCallDialog, v));
        closeCallDialog.setPositiveButton(v -> onConfirmCloseClicked(closeCallDialog, v));
        closeCallDialog.show();
    }

    public void setControlsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        binding.layoutControl.setVisibility(visibility);
    }

    public void showGiftDialog() {
        // Reuses an existing panel; the first open loads the gift list with true, and
        // showGiftPanel shows the panel right away only if viewModel.autoShowGift is set.
        if (giftDialog != null) {
            giftDialog.showDialog();
        } else {
            showLoading();
            viewModel.loadGifts(true);
        }
    }

    public void setInputBarVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        binding.layoutInput.setVisibility(visibility);
        // Visible requests focus before the keyboard opens, so the keyboard attaches to the
        // message field.
        if (visible) {
            binding.etMessage.requestFocus();
        }
        if (visible) {
            DrawableUtils.showKeyboard(binding.etMessage);
        } else {
            DrawableUtils.hideKeyboard(this);
        }
    }

    public void sendCallMessage() {
        String userId;
        String userFace;
        String nickName;
        String userSource;
        String imId;
        // Takes the other party's face, name, IM id and user id by call status, but the source is
        // the target's in both branches. The entry is stored as JSON under the videoCallEntry key.
        if (channelInfo.getCallStatus() == 0) {
            userFace = channelInfo.getFromFace();
            nickName = channelInfo.getFromNickName();
            imId = channelInfo.getFromUserImId();
            userId = channelInfo.getFromUserId();
            userSource = channelInfo.getToUserSource();
        } else {
            userFace = channelInfo.getToFace();
            nickName = channelInfo.getToNickName();
            imId = channelInfo.getToUserImId();
            userId = channelInfo.getToUserId();
            userSource = channelInfo.getToUserSource();
        }
        VideoCallInfo callInfo = new VideoCallInfo(userId, userSource, imId, userFace, nickName);
        KeyValueStore.put(StoreKeys.getInstance().videoCallEntry(JsonUtils.toJson(callInfo)));
    }

    public void showGiftPanel(List<GiftInfo> gifts) {
        // Builds a new panel each time, replacing any earlier one. Its listener loads the balance
        // on request and sends the chosen gift, or shows a toast when none is chosen.
        giftDialog = new GiftDialog(this, channelInfo.getToUserId(), gifts, new GiftDialog.Listener() {
            @Override
            public void onRequestBalance() {
                viewModel.loadBalance();
            }

            @Override
            public void onSend(GiftInfo gift) {
                if (gift == null) {
                    showToast(getString(R.string.fc_gift_choose_gift));
                } else {
                    viewModel.sendGift(gift);
                }
            }
        });
        if (viewModel.autoShowGift) {
            giftDialog.showDialog();
        }
    }

    public void showRestartDialog() {
        // Stops the ring before the dialog appears; its only button leads to exitToLaunch.
        viewModel.stopRing();
        ConfirmDialog restartDialog = new ConfirmDialog(this);
        restartDialog.setMessage(R.string.fc_base_unknown_error_retry);
        restartDialog.setPositiveButton(DrawableUtils.getString(R.string.fc_base_restart), v -> onRestartClicked(v));
        restartDialog.show();
    }

    public void initMessageList() {
        binding.rvMessage.setLayoutManager(new LinearLayoutManager(this));
        // Vertical list with 5 dp spacing between messages.
        binding.rvMessage.addItemDecoration(new SpacesItemDecoration(0, DensityUtils.dp2px(this, 5.0F)));
        msgAdapter = new FcCallMsgAdapter(this);
        binding.rvMessage.setAdapter(msgAdapter);
    }

    public void listenKeyboardLayout() {
        // Sizes a placeholder view to the keyboard height, keeping the input bar above the
        // keyboard; the height drops back to 0 when the keyboard hides.
        KeyboardUtils.observe(this, new KeyboardUtils.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardHide(int keyboardHeight) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                binding.viewKeyboard.setLayoutParams(layoutParams);
            }

            @Override
            public void onKeyboardShow(int keyboardHeight) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight);
                binding.viewKeyboard.setLayoutParams(layoutParams);
            }
        });
    }

    public void showSettingsDialog() {
        // Created once, so toggled state stays inside the dialog between openings. Clean screen
        // hides the controls and shows the restore button, which onClick uses to bring them back.
        if (settingDialog == null) {
            settingDialog = new CallSettingDialog(this);
            settingDialog.setOnSettingListener(new CallSettingDialog.OnSettingListener() {
                @Override
                public void onCleanScreen() {
                    onEvent("E00034");
                    settingDialog.dismiss();
                    setControlsVisible(false);
                    binding.ivRestore.setVisibility(View.VISIBLE);
                }

                @Override
                public void onHandsFree(boolean isHandFree) {
                    onEvent("E00035");
                    callController.toggleHandsFree();
                }

                @Override
                public void onVideoChanged(boolean canUseVideo) {
                    onEvent("E00037");
                    viewModel.switchVideo(canUseVideo);
                }

                @Override
                public void onVoiceChanged(boolean canSendVoice) {
                    onEvent("E00036");
                    // The flag is inverted: canSendVoice false mutes local audio, and true unmutes
                    // it.
                    RtcEngineManager.getInstance().muteLocalAudio(!canSendVoice);
                }
            });
        }
        settingDialog.show();
    }

    public void joinRtcChannel() {
        // A call handler of 0 means no channel exists yet, so permissions are requested and
        // requestCall follows. Channel info arriving later through channelEvent is marked 1 by
        // onCallInfoChanged, which calls this method again to join.
        if (channelInfo.getCallHandler() == 0) {
            requestCallPermissions();
            return;
        }
        onEvent("B00000");
        RtcEngineManager.getInstance().joinChannel(channelInfo.getRtcChannelName(), channelInfo.getRtcToken(), channelInfo.getRtcUid());

        // The timeout starts after the join request, so inviteTimeoutTask abandons the call if no
        // remote user joins in time.
        startInviteTimeout();
    }

    public void startInviteTimeout() {

        // Defaults to 30 seconds. Target source "market" uses the forward-invite setting and every
        // other source the accept setting, and toInt falls back to 30 when the value cannot be
        // parsed; a setting of "45" posts the task 45000 ms later.
        int timeout = 30;
        if ("market".equals(channelInfo.getToUserSource())) {
            timeout = StringUtils.toInt(AppConfigManager.getInstance().getConfig().getInitConfig().getRtcForwardInviteTimeout(), 30);
        } else {
            timeout = StringUtils.toInt(AppConfigManager.getInstance().getConfig().getInitConfig().getRtcAcceptTimeout(), 30);
        }
        handler.postDelayed(inviteTimeoutTask, timeout * 1000L);
    }

    /**
     * Creates the engine, feeds it the external video source, enables video and applies the video
     * config. It registers this activity as listener before joining, so the join callbacks reach
     * it.
     */
    public void initRtcEngine() {
        RtcEngineManager.getInstance().createEngine();
        RtcEngineManager.getInstance().getRtcEngine().setVideoSource(new IncomingVideoSource());
        RtcEngineManager.getInstance().enableVideo();
        RtcEngineManager.getInstance().initVideoConfig();
        RtcEngineManager.getInstance().addEventListener(this);
        joinRtcChannel();
    }

    @Override
    public int initVariableId() {
        return BR.chatVideoViewModel;
    }

    public void initCallControls() {
        callEffectController = new CallEffectController(this);
        callEffectController.setCountdownView(binding.layoutCountdown);
        callEffectController.setEffectLayout(binding.layoutEffect);
        callEffectController.setSvgaView(binding.svgaGift);
        // The SVGA view reports back through the effect controller's callback, so animation state
        // stays with that controller.
        binding.svgaGift.setCallback(callEffectController.svgaCallback);
    }

    public void startCallTimer() {
        binding.chronometer.setVisibility(View.VISIBLE);
        // Using the current elapsedRealtime as base makes the timer count from the moment the
        // remote user joined.
        binding.chronometer.setBase(SystemClock.elapsedRealtime());
        binding.chronometer.start();
    }

    public void initVideoPipeline() {
        // The controller needs the camera manager before initCamera, and the preprocessor is taken
        // from that manager and cast to BeautyPreprocessor. The three video containers are bound
        // before setupLocalVideo and initViews.
        callController = new VideoCallController(this, channelInfo);
        cameraManager = getCameraManager();
        callController.setCameraManager(cameraManager);
        callController.initCamera();
        preprocessor = (BeautyPreprocessor) cameraManager.getPreprocessor();
        callController.setPreprocessor(preprocessor);
        faceUnityFactory = new FaceUnityDataFactory(0);
        binding.beautyControlView.bindDataFactory(faceUnityFactory);
        callController.bindLocalView(binding.flLocalVideo);
        callController.bindRemoteView(binding.flRemoteVideo);
        callController.bindPreviewView(binding.flSmallVideo);
        callController.setupLocalVideo();
        callController.initViews();
        // When rendering is ready, the beauty data is bound to the current renderer; when
        // rendering is released, the shared renderer is released.
        preprocessor.setRenderCallback(new BeautyPreprocessor.RenderCallback() {
            @Override
            public void onRenderReady() {
                faceUnityFactory.bindCurrentRenderer();
            }

            @Override
            public void onRenderRelease() {
                fuRenderer.release();
            }
        });
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.fc_chat_video_activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        // Only the accelerometer registered in startCallResources is read.
        if (sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float xx = event.values[0];
        float yy = event.values[1];
        float zz = event.values[2];

        // Map the dominant accelerometer axis to the device orientation in degrees
        if (Math.abs(xx) > 3 || Math.abs(yy) > 3) {
            // Only a reading above 3 on either axis changes anything, so a phone lying flat keeps
            // its last orientation. For example, x=8, y=2 gives 0; x=-8 gives 180; x=1, y=-9 gives
            // 270.
            if (Math.abs(xx) > Math.abs(yy)) {
                fuRenderer.setDeviceOrientation(xx > 0 ? 0 : 180);
            } else {
                fuRenderer.setDeviceOrientation(yy > 0 ? 90 : 270);
            }
        }
    }

    @Override
    public FcChatVideoViewModel initViewModel() {
        // The view model comes from the application-wide factory, scoped to this activity.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FcChatVideoViewModel.class);
    }

    @Override
    public void setupWindow() {
        super.setupWindow();
        // Applies the shared status-bar setup after the base window setup.
        StatusBarUtils.setup(this, null);
    }
}
