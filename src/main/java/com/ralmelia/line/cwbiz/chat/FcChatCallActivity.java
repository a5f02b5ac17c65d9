/*
 * Shows an incoming call screen for the channel passed in the "talkChannelInfo" extra and turns
 * the user's choice into requests through FcChatCallViewModel. initParam reads the channel, and
 * initView fills in the avatar, name, first tag and looping video, then schedules callTimeoutTask.
 * Hang-up, back and the timeout each call updateCallStatus. Accept first asks for camera, audio
 * and storage permissions and then calls acceptCall, whose failures come back through errorEvent
 * into onCallFailure. The clicking and awaitingReturn flags coordinate repeated taps and ringing
 * across onPause and onResume.
 */
package com.ralmelia.line.cwbiz.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import permission.PermissionRequester;

import com.cechat.face.R;
import com.ralmelia.line.BR;
import com.ralmelia.line.app.AppViewModelFactory;
import com.ralmelia.line.cwbiz.init.FcLaunchActivity;
import com.ralmelia.line.databinding.FcChatCallActivityBinding;
import com.ralmelia.line.model.chat.TalkChannelInfo;
import com.mirage.platform.base.BaseActivity;
import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.entity.ErrorItem;

import java.util.HashMap;

import toast.ToastUtil;

import utils.CollectionUtils;
import util.LogUtils;
import utils.StringUtils;
import utils.VideoPlayerUtils;

import widget.ConfirmDialog;
import image.ImageLoader;
import ui.DrawableUtils;
import ui.StatusBarUtils;

import image.ImageOptions;
import stack.ActivityStack;
import config.AppConfigManager;

/**
 * 来电通知页
 */
public class FcChatCallActivity extends BaseActivity<FcChatCallActivityBinding, FcChatCallViewModel> implements View.OnClickListener {
    public static final String TAG = FcChatCallActivity.class.getSimpleName();


    /**
     * Read from the "talkChannelInfo" extra and used without null checks in initView and every
     * lifecycle callback, so the page must be opened with that extra set, as start() does.
     */
    public TalkChannelInfo channelInfo;
    /**
     * Created in initView and holds callTimeoutTask until onDestroy removes it, so a pending
     * timeout does not run after the page is destroyed.
     */
    public Handler handler;
    /**
     * Set just before the recharge flow opens on code 4002, so the onPause that follows leaves
     * ringing on; onResume clears it again.
     */
    public boolean awaitingReturn;
    /**
     * Blocks repeated taps in onClick. It is reset only in onCallFailure and when permissions are
     * denied, so after a successful request the buttons stay inert until the page closes.
     */
    public boolean clicking = false;
    private FcChatCallActivityBinding dataBinding;

    /**
     * 倒计时取消通话
     */
    public Runnable callTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Unless onDestroy removed it first, this sends status "2" after the configured delay;
            // updateCallStatus finishes the page on both success and failure.
            viewModel.updateCallStatus(channelInfo.getId(), "2");
        }
    };

    @Override
    public FcChatCallViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FcChatCallViewModel.class);
    }

    @Override
    public int initVariableId() {
        return BR.chatCallViewModel;
    }

    @Override
    public void initParam() {

        channelInfo = (TalkChannelInfo) getIntent().getSerializableExtra("talkChannelInfo");
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.fc_chat_call_activity;
    }

    @Override
    public void initViewObservable() {
        // errorEvent is posted only from onInviteFailure, so this path handles accept failures,
        // not failures of updateCallStatus.
        viewModel.errorEvent.observe(this, new Observer<ErrorItem>() {
            @Override
            public void onChanged(@Nullable ErrorItem errorItem) {
                onCallFailure(errorItem);
            }
        });
    }

    /**
     * Clears clicking and the loading state first so the user can try again. Code 4002 shows the
     * message and opens the recharge flow while keeping the page, 90001 shows the restart dialog,
     * and any other code shows the message and closes the page.
     */
    private void onCallFailure(ErrorItem errorItem) {
        LogUtils.error(TAG, "-->onCallFailure code:" + errorItem.getErrorCode() + ",msg:" + errorItem.getErrorMessage());
        clicking = false;
        dismissLoading();
        switch (errorItem.getErrorCode()) {
            case 4002:
                showToast(errorItem.getErrorMessage());
                awaitingReturn = true;
                ToastUtil.toRecharge(this, "P00022", channelInfo.getFromUserId(), "P00022", false);
                break;
            case 90001:
                showErrorDialog();
                break;
            default:
                showToast(errorItem.getErrorMessage());
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        dataBinding = binding;
        // The view model needs both before acceptCall or updateCallStatus run, and onInviteSuccess
        // starts the video page from this context.
        viewModel.context = this;
        viewModel.channelInfo = channelInfo; // 把通道信息传给ViewModel
        channelInfo.setCallHandler(1);
        handler = new Handler();
        bindClickListeners();
        ImageLoader.load(dataBinding.ivAvatar, channelInfo.getFromFace(), ImageOptions.defaultOptions());
        dataBinding.tvNickName.setText(channelInfo.getFromNickName());
        // Only the first tag is shown; an empty list leaves the tag views as laid out.
        if (CollectionUtils.isNotEmpty(channelInfo.getFromTags())) {
            ImageLoader.load(dataBinding.ivTag, channelInfo.getFromTags().get(0).getImage(), ImageOptions.defaultOptions());
            dataBinding.tvTag.setText(channelInfo.getFromTags().get(0).getText());
        }
        if (StringUtils.isNotEmpty(channelInfo.getFromFace())) {
            ImageLoader.loadBackground(dataBinding.ivBackground, channelInfo.getFromFace());
        }
        // With a video face the clip loops and onResume starts no ringtone or vibration; without
        // one the video view is hidden.
        if (StringUtils.isNotEmpty(channelInfo.getFromVideoFace())) {
            playVideo(channelInfo.getFromVideoFace());
        } else {
            dataBinding.videoView.setVisibility(View.GONE);
        }
        // The accept tip appears only when bizSource is "3" and acceptTipsStatus is "1".
        if (channelInfo.getBizSource().equals("3") && channelInfo.getAcceptTipsStatus().equals("1")) {
            dataBinding.layoutAcceptTips.setVisibility(View.VISIBLE);
            dataBinding.tvAcceptTips.setText(channelInfo.getAcceptTipsMsg());
        }
        // 通话接通倒计时
        int timeOut = StringUtils.toInt(AppConfigManager.getInstance().getConfig().getInitConfig().getTargetUserTimeOut(), 30);
        LogUtils.debug(TAG, "-->call time out:" + timeOut + "s");
        // The config value goes through StringUtils.toInt with 30 as the fallback, and multiplying
        // by 1000L gives milliseconds as a long, e.g. "45" becomes 45000 ms.
        handler.postDelayed(callTimeoutTask, timeOut * 1000L);
    }

    @Override
    public void setupWindow() {
        super.setupWindow();
        StatusBarUtils.setup(this, null);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this page from a non-Activity context, which
     * Android requires for startActivity outside an Activity.
     */
    public static void start(Context context, TalkChannelInfo channelInfo) {
        Intent intent = new Intent(context, FcChatCallActivity.class);
        intent.putExtra("talkChannelInfo", channelInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    public void requestCallPermissions() {
        // The three permissions are requested together, and onPermissionResult receives one
        // Boolean for all of them.
        new PermissionRequester(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> onPermissionResult(granted));
    }

    private void onPermissionResult(Boolean granted) {
        // On denial, clicking is cleared so accept can be tapped again; on grant it stays set
        // while acceptCall runs.
        if (!granted) {
            clicking = false;
            showToastRes(R.string.fc_permission_please_enable);
        } else {
            viewModel.acceptCall();
        }
    }

    @Override
    public void onBackPressed() {
        // 挂断电话
        onEvent("E00029");
        // hangUp only starts the status request; super.onBackPressed closes the page at once, and
        // the request's callback later reaches onCallEnded.
        hangUp();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (clicking) {
            return;
        }
        clicking = true;
        if (v == dataBinding.btnHangUp) {
            onEvent("E00029");
            hangUp();
        } else if (v == dataBinding.btnAccept) {
            onEvent("E00030");
            requestCallPermissions();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(callTimeoutTask);
    }

    @Override
    public void onPause() {
        super.onPause();
        HashMap<String, Object> map = new HashMap<>();
        map.put("toUserId", channelInfo.getFromUserId());
        onPageEnd("P00022", map);
        // Ringing stops on pause unless a video face is set (no ringing was started then) or
        // awaitingReturn is set, so ringing continues while the recharge screen is in front.
        if (!StringUtils.isNotEmpty(channelInfo.getFromVideoFace()) && !awaitingReturn) {
            viewModel.stopRinging();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageStart("P00022");
        if (!StringUtils.isNotEmpty(channelInfo.getFromVideoFace())) {
            // Ringtone and vibration start on every resume when there is no video face; clearing
            // awaitingReturn afterwards makes the next pause stop them.
            viewModel.setRinging(true);
        }
        awaitingReturn = false;
    }

    /**
     * 触发挂断电话操作
     */
    public void hangUp() {
        viewModel.updateCallStatus(channelInfo.getId(), "1");
    }

    /**
     * Finishes every non-null activity tracked by ActivityStack, then opens FcLaunchActivity and
     * closes this page.
     */
    public void restartApp() {
        for (Activity activity : ActivityStack.getActivities()) {
            if (activity != null) {
                ActivityStack.getInstance().finishActivity(activity);
            }
        }
        launchActivity(FcLaunchActivity.class);
        finish();
    }

    public void bindClickListeners() {
        dataBinding.btnHangUp.setOnClickListener(this);
        dataBinding.btnAccept.setOnClickListener(this);
    }

    public void showErrorDialog() {
        // Ringing stops before the dialog appears because its only button restarts the app rather
        // than returning to the call.
        viewModel.stopRinging();
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(R.string.fc_base_unknown_error_retry);
        dialog.setPositiveButton(DrawableUtils.getString(R.string.fc_base_restart), view -> onRestartClicked(view));
        dialog.show();
    }

    private void onRestartClicked(View view) {
        restartApp();
    }

    public void playVideo(String url) {
        VideoPlayerUtils.setVideo(this, dataBinding.videoView, url);
        VideoPlayerUtils.configure(dataBinding.videoView);

        // On completion the same url is set again and restarted, so the clip loops; the background
        // image stays visible until the first prepare.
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
