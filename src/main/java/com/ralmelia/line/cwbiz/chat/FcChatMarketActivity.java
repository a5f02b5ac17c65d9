/*
 * Shows a call prompt for the channel in the "talkChannelInfo" extra, with an optional "type"
 * string forwarded on every replyCall. Reject, back and the timeout answer through replyCall, with
 * "0" on reject and "1" on timeout. Accept either opens FcChatVideoActivity directly when
 * bizSource is "4" or calls answerCall. The view model reports through three events: an error
 * becomes a toast, a charge status chooses between the recharge flow and ChargeDialog, and a
 * result code of 200 triggers replyCall with "1". Alerts start on resume when no video face is set
 * and stop on pause or destroy, and awaitingReturn keeps them on during recharge.
 */
package com.ralmelia.line.cwbiz.chat;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.cechat.face.R;
import com.ralmelia.line.BR;
import com.ralmelia.line.app.AppViewModelFactory;
import com.ralmelia.line.databinding.FcChatMarketActivityBinding;
import com.ralmelia.line.model.chat.ChargeStatusInfo;
import com.ralmelia.line.model.chat.ReqCallInfo;
import com.ralmelia.line.model.chat.TalkChannelInfo;
import com.mirage.platform.base.BaseActivity;
import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.entity.ErrorItem;

import java.util.HashMap;

import dialog.ChargeDialog;
import toast.ToastUtil;

import utils.CollectionUtils;
import utils.StringUtils;
import utils.VideoPlayerUtils;

import image.ImageLoader;
import ui.StatusBarUtils;

import image.ImageOptions;
import config.AppConfigManager;

/**
 * 来电通知页
 */
public class FcChatMarketActivity extends BaseActivity<FcChatMarketActivityBinding, FcChatMarketViewModel> implements View.OnClickListener {

    public TalkChannelInfo channelInfo;
    /**
     * Null when the page was opened with start() rather than startWithType(); it is passed to
     * replyCall unchanged.
     */
    public String callType;
    public Handler handler;
    /**
     * Set in startCharge before the recharge flow opens, so the next onPause keeps alerts running;
     * onResume clears it.
     */
    public boolean awaitingReturn;
    private FcChatMarketActivityBinding dataBinding;

    /**
     * 倒计时取消通话
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Replies "1" and closes the page at once, without waiting for the reply's result.
            viewModel.replyCall("1", callType);
            finish();
        }
    };

    @Override
    public FcChatMarketViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FcChatMarketViewModel.class);
    }

    @Override
    public int initVariableId() {
        return BR.chatMarketViewModel;
    }

    @Override
    public void initParam() {
        channelInfo = (TalkChannelInfo) getIntent().getSerializableExtra("talkChannelInfo");
        callType = getIntent().getStringExtra("type");
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.fc_chat_market_activity;
    }

    @Override
    public void initViewObservable() {
        viewModel.errorEvent.observe(this, errorItem -> onCallFailure(errorItem));
        viewModel.chargeStatusEvent.observe(this, chargeStatusInfo -> onChargeStatus(chargeStatusInfo));
        viewModel.callResultEvent.observe(this, integer -> onCallResult(integer));
    }

    /**
     * Only clears loading and shows the message; the page stays open.
     */
    private void onCallFailure(ErrorItem errorItem) {
        dismissLoading();
        showToast(errorItem.getErrorMessage());
    }

    /**
     * An empty status or a first-charge status of "0" opens the recharge flow. Any other status
     * shows ChargeDialog, whose close callback finishes the page.
     */
    private void onChargeStatus(ChargeStatusInfo chargeStatusInfo) {
        dismissLoading();
        if (CollectionUtils.isEmpty(chargeStatusInfo)) {
            startCharge();
        } else {
            if ("0".equals(chargeStatusInfo.getUserFirstChargeStatus())) {
                startCharge();
            } else {
                showChargeDialog();
            }
        }
    }

    private void onCallResult(Integer code) {
        dismissLoading();
        // Only 200 leads to replyCall with "1"; other codes just clear the loading state.
        if (code == 200) {
            viewModel.replyCall("1", callType);
        }
    }

    private void finishActivity() {
        finish();
    }

    @Override
    public void initView() {
        dataBinding = binding;
        // The view model gets the channel before setUp and before any button can trigger a reply.
        viewModel.channelInfo = channelInfo;
        handler = new Handler();
        viewModel.setUp();
        bindClickListeners();
        ImageLoader.load(dataBinding.ivAvatar, channelInfo.getFromFace(), ImageOptions.defaultOptions());
        dataBinding.tvNickName.setText(channelInfo.getFromNickName());
        if (CollectionUtils.isNotEmpty(channelInfo.getFromTags())) {
            ImageLoader.load(dataBinding.ivTag, channelInfo.getFromTags().get(0).getImage(), ImageOptions.defaultOptions());
            dataBinding.tvTag.setText(channelInfo.getFromTags().get(0).getText());
        }
        if (StringUtils.isNotEmpty(channelInfo.getFromFace())) {
            ImageLoader.loadBackground(dataBinding.ivBackground, channelInfo.getFromFace());
        }
        // With a video face the clip loops and onResume skips the alerts; otherwise the video view
        // is hidden.
        if (StringUtils.isNotEmpty(channelInfo.getFromVideoFace())) {
            playVideo(channelInfo.getFromVideoFace());
        } else {
            dataBinding.videoView.setVisibility(View.GONE);
        }
        // 通话接通倒计时
        int timeOut = StringUtils.toInt(AppConfigManager.getInstance().getConfig().getInitConfig().getRtcForwardAcceptTimeout(), 30);
        handler.postDelayed(timeoutTask, timeOut * 1000L);
    }

    @Override
    public void setupWindow() {
        super.setupWindow();
        StatusBarUtils.setup(this, null);
    }

    public static void start(Context context, TalkChannelInfo channelInfo) {
        Intent intent = new Intent(context, FcChatMarketActivity.class);
        intent.putExtra("talkChannelInfo", channelInfo);
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of this page
        // in the task. Without FLAG_ACTIVITY_NEW_TASK the context is expected to be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startWithType(Context context, TalkChannelInfo channelInfo, String type) {
        Intent intent = new Intent(context, FcChatMarketActivity.class);
        intent.putExtra("talkChannelInfo", channelInfo);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void startCharge() {
        // With callStatus 3 the charge is reported for fromUserId, otherwise for toUserId.
        // awaitingReturn is set before recharge opens so the following onPause leaves alerts on.
        String toUserId = channelInfo.getCallStatus() == 3 ? channelInfo.getFromUserId() : channelInfo.getToUserId();
        viewModel.reportCharge(toUserId, "P00024");
        awaitingReturn = true;
        ToastUtil.toRecharge(this, "P00024", toUserId, "P00024", true);
    }

    @Override
    public void onBackPressed() {
        // 拒接拨打
        rejectCall();
        // rejectCall only sends the reply; super.onBackPressed closes the page right away.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == dataBinding.btnReject) {
            rejectCall();
        } else if (v == dataBinding.btnAccept) {
            // bizSource "4", compared ignoring case, selects both the tracked page code and the
            // accept path.
            if ("4".equalsIgnoreCase(channelInfo.getBizSource())) {
                trackEvent("E00030", "P00026");
            } else {
                trackEvent("E00030", "P00024");
            }
            if ("4".equalsIgnoreCase(channelInfo.getBizSource())) {
                // Builds a ReqCallInfo from the from-user id and IM id plus the to-user's source,
                // name, tags and face. It opens the video page with that and closes this page, so
                // answerCall is not called.
                ReqCallInfo info = new ReqCallInfo(channelInfo.getFromUserId(), channelInfo.getFromUserImId(), channelInfo.getToUserSource(), channelInfo.getBizSource());
                info.setToUserName(channelInfo.getToNickName());
                info.setTags(channelInfo.getToTags());
                info.setToUserFace(channelInfo.getToFace());
                FcChatVideoActivity.startWithReqInfo(this, info);
                finish();
            } else {
                viewModel.answerCall();
            }
        }
    }


    @Override
    public void onDestroy() {
        // The timeout is removed and alerts are stopped before super.onDestroy, so a pending
        // timeout cannot reply for a destroyed page and ringing does not outlive it.
        handler.removeCallbacks(timeoutTask);
        viewModel.stopAlert();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page-end tracking uses P00026 for bizSource "4" and P00024 otherwise, with fromUserId
        // attached in both cases.
        if ("4".equalsIgnoreCase(channelInfo.getBizSource())) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("toUserId", channelInfo.getFromUserId());
            onPageEnd("P00026", map);
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("toUserId", channelInfo.getFromUserId());
            onPageEnd("P00024", map);
        }

        // Alerts stop on pause unless a video face is set (none were started) or the recharge flow
        // was just opened.
        if (!StringUtils.isNotEmpty(channelInfo.getFromVideoFace()) && !awaitingReturn) {
            viewModel.stopAlert();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if ("4".equalsIgnoreCase(channelInfo.getBizSource())) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("toUserId", channelInfo.getFromUserId());
            onPageStart("P00026", map);
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("toUserId", channelInfo.getFromUserId());
            onPageStart("P00024", map);
        }
        if (!StringUtils.isNotEmpty(channelInfo.getFromVideoFace())) {
            viewModel.startAlert();
        }
        // Cleared after alerts restart, so the next pause stops them again.
        awaitingReturn = false;
    }

    public void rejectCall() {
        if ("4".equalsIgnoreCase(channelInfo.getBizSource())) {
            trackEvent("E00029", "P00026");
        } else {
            trackEvent("E00029", "P00024");
        }
        // Sends "0" with callType but does not call finish; on back, the page closes through
        // super.onBackPressed.
        viewModel.replyCall("0", callType);
    }

    public void bindClickListeners() {
        dataBinding.btnReject.setOnClickListener(this);
        dataBinding.btnAccept.setOnClickListener(this);
    }

    public void showChargeDialog() {
        ChargeDialog dialog = new ChargeDialog(this);
        dialog.setUserInfo(channelInfo.getFromNickName(), channelInfo.getFromFace());
        dialog.setOnCloseListener(() -> finishActivity());
        dialog.show();
    }

    public void playVideo(String url) {
        VideoPlayerUtils.setVideo(this, dataBinding.videoView, url);
        VideoPlayerUtils.configure(dataBinding.videoView);

        // Completion reloads the same url and starts again, so the clip loops; the background
        // image stays until the first prepare hides it.
        dataBinding.videoView.setOnCompletionListener(mp -> onVideoCompletion(url, mp));
        dataBinding.videoView.setOnPreparedListener(mp -> onVideoPrepared(mp));
    }

    private void onVideoPrepared(MediaPlayer mp) {
        dataBinding.ivBackground.setVisibility(View.GONE);
        dataBinding.videoView.start();
    }

    private void onVideoCompletion(String uri, MediaPlayer mp) {
        VideoPlayerUtils.setVideo(this, dataBinding.videoView, uri);
        dataBinding.videoView.start();
    }
}
