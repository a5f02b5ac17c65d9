/*
 * Runs the random-match waiting screen. It shows the user's face and fading sample avatars while
 * it asks the server for a queue position. When the view model relays a match notification, it
 * shows both sides' details and opens the video call three seconds later. View-model events drive
 * it: speed heads start four avatar timers, queue results update the position text, a finished
 * cancel closes the screen, and errors open a dialog or cancel. One Handler runs all timers;
 * onResume builds the runnables, and onPause removes and nulls them, cancelling on the server
 * unless cancelledByUser or leftByUser is set.
 */
package com.ralmelia.line.cwbiz.match;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.cechat.face.R;
import com.ralmelia.line.BR;
import com.ralmelia.line.app.AppViewModelFactory;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;
import com.ralmelia.line.cwbiz.match.view.FcRandomAvatarView;
import com.ralmelia.line.databinding.FcMatchRandomActivityBinding;
import com.ralmelia.line.model.chat.TalkChannelInfo;
import com.ralmelia.line.model.match.CustomMatchInfo;
import com.ralmelia.line.model.match.MatchEventInfo;
import com.ralmelia.line.model.match.MatchQueueInfo;
import com.ralmelia.line.model.match.RtmMatchInfo;
import com.ralmelia.line.model.match.RtmNotifyInfo;
import com.mirage.platform.base.BaseActivity;
import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.entity.ErrorItem;

import dialog.ErrorDialog;

import bus.RxBus;

import java.util.List;
import java.util.Random;

import config.AppConfigManager;
import manager.AccountManager;

import com.bumptech.glide.request.RequestOptions;

import ui.StatusBarUtils;
import ui.DrawableUtils;
import image.ImageLoader;

import utils.CollectionUtils;
import util.LogUtils;
import utils.StringUtils;

public class FcMatchRandomActivity extends BaseActivity<FcMatchRandomActivityBinding, FcMatchRandomViewModel>
        implements View.OnClickListener {

    public static final String TAG = FcMatchRandomActivity.class.getSimpleName();

    /**
     * True between the view model's onCreate and onDestroy.
     */
    public static boolean isVisible = false;

    /**
     * Static, so it carries its last value into the next instance. initData sets it only when no
     * event info arrived, and while it is true onResume starts no repeating poll.
     */
    public static boolean skipInitialPoll = false;
    /**
     * Last queue position from onQueueUpdate; static, so a screen reopened with event info shows
     * the previous instance's position at once. Starts at 1.
     */
    public static int queueIndex = 1;

    /**
     * Set by bindMatchInfo once a match arrives; while non-empty, minimise does nothing and the
     * error dialog shows the provider.
     */
    public CustomMatchInfo matchInfo;
    public RtmMatchInfo rtmMatchInfo;
    /**
     * Sent with every cancel request; initParam decides where it comes from.
     */
    public String matchId;
    /**
     * Only the value "0" is checked, in initData.
     */
    public String matchType;
    /**
     * When either flag is set, stopMatching does not send another cancel on pause. enterChatRoom
     * sets leftByUser too, since the match goes on as the call.
     */
    public boolean cancelledByUser;
    public boolean leftByUser;

    public ObjectAnimator avatarAnimator1;
    public ObjectAnimator avatarAnimator2;
    public ObjectAnimator avatarAnimator3;
    public ObjectAnimator avatarAnimator4;
    /**
     * Non-empty when started through startMatch; then initData restores the stored queue position
     * instead of choosing a poll mode.
     */
    public MatchEventInfo eventInfo;
    public ObjectAnimator matchAnimator;

    /**
     * One handler for the poll, the four avatar slots and the three-second hand-off; stopMatching
     * clears all but that hand-off.
     */
    public Handler handler;
    /**
     * Re-posts itself through pollQueueLater; null after stopMatching, or when skipInitialPoll
     * held at the last resume.
     */
    public Runnable pollRunnable;
    /**
     * Each slot runnable is rebuilt in onResume, first posted by startAvatarCycle, then re-posted
     * by its own animation end.
     */
    public Runnable avatarRunnable1;
    public Runnable avatarRunnable2;
    public Runnable avatarRunnable3;
    public Runnable avatarRunnable4;

    // ==================== 工厂方法 ====================

    public static void startMatch(Context context, MatchEventInfo info) {
        // The event info becomes eventInfo in initParam; with no id extra, the match id comes from
        // the account.
        Intent intent = new Intent(context, FcMatchRandomActivity.class);
        intent.putExtra("matchEventInfo", info);
        context.startActivity(intent);
    }

    public static void startMatchById(Context context, String id, String type) {
        // Type "0" makes initData ask for the queue once instead of polling.
        Intent intent = new Intent(context, FcMatchRandomActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    // ==================== 页面生命周期 ====================

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.fc_match_random_activity;
    }

    @Override
    public int initVariableId() {
        return BR.randomViewModel;
    }

    @Override
    public void initParam() {
        // Without an id extra, as from startMatch, the id stored on the account is used.
        matchId = getIntent().hasExtra("id") ? getIntent().getStringExtra("id") : AccountManager.getInstance().getMatchInfoId();
        matchType = getIntent().getStringExtra("type");
        eventInfo = (MatchEventInfo) getIntent().getSerializableExtra("matchEventInfo");
    }

    @Override
    public void initData() {
        binding.minimizeImage.setOnClickListener(this);
        handler = new Handler();
        bindClickListeners();

        // The setting is in seconds and must parse as an int, or parseInt throws. "5" gives 5000
        // ms, while 0 or less keeps the view model's 10000 ms.
        int serverInterval = Integer.parseInt(AppConfigManager.getInstance().getConfig().getInitConfig().getRtcQueueIndexInterval());
        if (serverInterval > 0) {
            viewModel.queryIntervalMs = serverInterval * 1000;
        }

        // 用户头像
        ImageLoader.loadFace(binding.mySelfAvatar, AccountManager.getInstance().getUserInfo().getFace());

        // 显示匹配阶段，隐藏用户信息
        setMatchingVisible(true);
        setPreviewVisible(false);

        // 加载速配头像
        viewModel.loadSpeedHeads();

        // 恢复或启动匹配
        if (!CollectionUtils.isEmpty(eventInfo)) {
            // Restored path: shows the position kept in the static field and leaves
            // skipInitialPoll at its previous value.
            showQueueIndex(queueIndex);
        } else {
            // Fresh path: type "0" asks for the queue once here. Any other type, including none,
            // lets onResume start the repeating poll.
            skipInitialPoll = "0".equals(matchType);
            if (skipInitialPoll) viewModel.requestQueue();
        }
    }

    public void bindClickListeners() {
        binding.closeImage.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageStart("P00005");
        // Rebuilds the runnables that stopMatching nulled on the last pause, and restarts polling
        // unless skipInitialPoll is set.
        scheduleAvatarTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageEnd("P00005");
        // Leaving the foreground stops all timers and cancels the match on the server, unless the
        // user already cancelled or minimised, or the screen left for the call.
        stopMatching();
    }

    @Override
    public void onClick(View v) {
        // Close sets leftByUser so the pause caused by finish sends no second cancel. The screen
        // closes in onCancelSuccess once the cancel returns, whether it succeeds or fails.
        if (v == binding.closeImage) {
            onEvent("E00018");
            showLoading();
            leftByUser = true;
            viewModel.cancelMatch(matchId);
        } else if (v == binding.minimizeImage) {
            // Once matched, minimise is ignored so the hand-off to the call goes on.
            if (CollectionUtils.isNotEmpty(matchInfo))
                return;
            // Minimising leaves the match open on the server: the flag stops onPause from
            // cancelling it, and event 70002 goes out on the bus.
            cancelledByUser = true;
            RxBus.getInstance().post(new MatchEventInfo(70002, null));
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel ends any running fade, and its end callback then removes that avatar view.
        if (avatarAnimator1 != null)
            avatarAnimator1.cancel();
        if (avatarAnimator2 != null)
            avatarAnimator2.cancel();
        if (avatarAnimator3 != null)
            avatarAnimator3.cancel();
        if (avatarAnimator4 != null)
            avatarAnimator4.cancel();
        // Listeners are removed first so cancel fires no end callback.
        if (matchAnimator != null) {
            matchAnimator.removeAllListeners();
            matchAnimator.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtils.debug(TAG, "-->cancel match...");
            onEvent("E00018");
            // Back posts 70006 right away, and onCancelSuccess posts it again when the cancel
            // returns. Returning true keeps the default back action from finishing the screen
            // first.
            RxBus.getInstance().post(new MatchEventInfo(70006, null));
            showLoading();
            leftByUser = true;
            viewModel.cancelMatch(matchId);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setupWindow() {
        super.setupWindow();
        StatusBarUtils.setup(this, null);
    }

    // ==================== 页面生命周期 ====================

    @Override
    public FcMatchRandomViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FcMatchRandomViewModel.class);
    }

    @Override
    public void initViewObservable() {
        // Each event maps to one handler. The values of speedHeadsEvent and rtmNotifyEvent are
        // also read back later by the avatar slots and enterChatRoom.
        viewModel.speedHeadsEvent.observe(this, this::startAvatarCycle);
        viewModel.matchDoneEvent.observe(this, this::onCancelSuccess);
        viewModel.rtmNotifyEvent.observe(this, this::onRtmMatched);
        viewModel.queueEvent.observe(this, this::onQueueUpdate);
        viewModel.errorEvent.observe(this, this::onMatchError);
    }

    private void startAvatarCycle(List list) {
        // Slot 1 starts at once. Slots 2 to 4 start after random delays of 2000–3999, 3000–4999
        // and 4000–5999 ms, so the fades do not line up.
        if (CollectionUtils.isEmpty(list)) return;
        handler.post(avatarRunnable1);
        handler.postDelayed(avatarRunnable2, new Random().nextInt(2000) + 2000);
        handler.postDelayed(avatarRunnable3, new Random().nextInt(2000) + 3000);
        handler.postDelayed(avatarRunnable4, new Random().nextInt(2000) + 4000);
    }

    public void scheduleAvatarTimers() {
        // Timers are recreated on every resume because stopMatching nulls them on pause.
        if (!skipInitialPoll) {
            pollRunnable = () -> pollQueueLater();
            handler.post(pollRunnable);
        }
        avatarRunnable1 = () -> showFirstAvatar();
        avatarRunnable2 = () -> showSecondAvatar();
        avatarRunnable3 = () -> showThirdAvatar();
        avatarRunnable4 = () -> showFourthAvatar();
    }

    private void onCancelSuccess(Boolean success) {
        // Runs after both a successful and a failed cancel, since the view model posts
        // matchDoneEvent either way.
        LogUtils.debug(TAG, "-->cancel match success, Prepare to close the room.");
        RxBus.getInstance().post(new MatchEventInfo(70006, null));
        dismissLoading();
        finish();
    }

    private void onRtmMatched(RtmNotifyInfo info) {
        // The notification payload is taken as an RtmMatchInfo and converted for display in
        // showMatchedUi.
        this.rtmMatchInfo = (RtmMatchInfo) info.getPayload();
        showMatchedUi();
    }

    private void onQueueUpdate(MatchQueueInfo info) {
        // Empty results are dropped; otherwise the position is stored in the static field for a
        // later instance and then shown.
        if (CollectionUtils.isEmpty(info)) return;
        queueIndex = info.getIndex();
        showQueueIndex(info.getIndex());
    }

    private void onMatchError(ErrorItem error) {
        LogUtils.debug(TAG, "-->errorCode：" + error.getErrorCode() + "，errorMsg：" + error.getErrorMessage());
        dismissLoading();
        // Code 4003 opens a dialog whose confirm sends the cancel; other codes show the message
        // and cancel at once. A failed cancel also posts an error, so it comes back through here.
        if (error.getErrorCode() == 4003) {
            showErrorDialog();
        } else {
            showToast(error.getErrorMessage());
            viewModel.cancelMatch(matchId);
        }
    }


    // ==================== UI: 头像动画 ====================

    public void animateAvatarSlot1(String url, int index) {
        // Same pattern in all four slots: an empty url ends the slot's cycle. A new avatar view
        // fades 0 to 1 to 0 over 1500 ms and is removed at the end. The slot then runs again after
        // 1000–2999 ms.
        if (StringUtils.isEmpty(url)) return;
        FcRandomAvatarView view = new FcRandomAvatarView(this, url, index);
        binding.randomHeadLayout.addView(view);
        // Only one animator per slot is kept, so the previous one is cancelled before it is
        // replaced.
        if (avatarAnimator1 != null) avatarAnimator1.cancel();
        avatarAnimator1 = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f, 0.0f);
        avatarAnimator1.setDuration(1500);
        avatarAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.randomHeadLayout.removeView(view);
                handler.postDelayed(avatarRunnable1, new Random().nextInt(2000) + 1000);
            }
        });
        avatarAnimator1.start();
    }

    public void animateAvatarSlot2(String url, int index) {
        if (StringUtils.isEmpty(url)) return;
        FcRandomAvatarView view = new FcRandomAvatarView(this, url, index);
        binding.randomHeadLayout.addView(view);
        if (avatarAnimator2 != null) avatarAnimator2.cancel();
        avatarAnimator2 = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f, 0.0f);
        avatarAnimator2.setDuration(1500);
        avatarAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.randomHeadLayout.removeView(view);
                handler.postDelayed(avatarRunnable2, new Random().nextInt(2000) + 1000);
            }
        });
        avatarAnimator2.start();
    }

    public void animateAvatarSlot3(String url, int index) {
        if (StringUtils.isEmpty(url)) return;
        FcRandomAvatarView view = new FcRandomAvatarView(this, url, index);
        binding.randomHeadLayout.addView(view);
        if (avatarAnimator3 != null) avatarAnimator3.cancel();
        avatarAnimator3 = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f, 0.0f);
        avatarAnimator3.setDuration(1500);
        avatarAnimator3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.randomHeadLayout.removeView(view);
                handler.postDelayed(avatarRunnable3, new Random().nextInt(2000) + 1000);
            }
        });
        avatarAnimator3.start();
    }

    public void animateAvatarSlot4(String url, int index) {
        if (StringUtils.isEmpty(url)) return;
        FcRandomAvatarView view = new FcRandomAvatarView(this, url, index);
        binding.randomHeadLayout.addView(view);
        if (avatarAnimator4 != null) avatarAnimator4.cancel();
        avatarAnimator4 = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f, 0.0f);
        avatarAnimator4.setDuration(1500);
        avatarAnimator4.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.randomHeadLayout.removeView(view);
                handler.postDelayed(avatarRunnable4, new Random().nextInt(2000) + 1000);
            }
        });
        avatarAnimator4.start();
    }

    /**
     * Slot n shows entry n-1 of the speed-head list, and stays empty when the list is shorter. The
     * index argument is 0 to 3.
     */
    private void showFirstAvatar() {
        // These run from handler posts and may fire late; the guard keeps a destroyed screen from
        // adding views.
        if (isDestroyed()) return;
        if (!CollectionUtils.isEmpty(viewModel.speedHeadsEvent.getValue()))
            if (!CollectionUtils.isEmpty(viewModel.speedHeadsEvent.getValue().get(0)))
                animateAvatarSlot1(viewModel.speedHeadsEvent.getValue().get(0).getDictValue(),
                    new Random().nextInt(4));
    }

    /**
     * Same as the first slot, with the size check guarding get(1) on shorter lists; slots 3 and 4
     * check for indexes 2 and 3 in the same way.
     */
    private void showSecondAvatar() {
        if (isDestroyed()) return;
        if (!CollectionUtils.isEmpty(viewModel.speedHeadsEvent.getValue()))
            if (viewModel.speedHeadsEvent.getValue().size() > 1 && !CollectionUtils.isEmpty(viewModel.speedHeadsEvent.getValue().get(1)))
                animateAvatarSlot2(viewModel.speedHeadsEvent.getValue().get(1).getDictValue(),
                    new Random().nextInt(4));
    }

    private void showThirdAvatar() {
        if (isDestroyed()) return;
        if (!CollectionUtils.isEmpty(viewModel.speedHeadsEvent.getValue()))
            if (viewModel.speedHeadsEvent.getValue().size() > 2 && !CollectionUtils.isEmpty(viewModel.speedHeadsEvent.getValue().get(2)))
                animateAvatarSlot3(viewModel.speedHeadsEvent.getValue().get(2).getDictValue(),
                    new Random().nextInt(4));
    }

    // ==================== 匹配与UI核心逻辑 ====================

    private void showFourthAvatar() {
        if (isDestroyed()) return;
        if (!CollectionUtils.isEmpty(viewModel.speedHeadsEvent.getValue()))
            if (viewModel.speedHeadsEvent.getValue().size() > 3 && !CollectionUtils.isEmpty(viewModel.speedHeadsEvent.getValue().get(3)))
                animateAvatarSlot4(viewModel.speedHeadsEvent.getValue().get(3).getDictValue(),
                    new Random().nextInt(4));
    }

    /**
     * Swaps the matching stage for the preview; the region rows stay hidden until bindMatchInfo's
     * three-second timer shows them.
     */
    public void showMatchedUi() {
        setMatchingVisible(false);
        setPreviewVisible(true);
        setUserInfoVisible(false);
        bindMatchInfo(CustomMatchInfo.convert(rtmMatchInfo));
    }

    public void enterChatRoom() {
        // The channel is built from the notification kept in rtmNotifyEvent; NEW_TASK starts the
        // call in a new task.
        FcChatVideoActivity.startWithChannel(this,
            TalkChannelInfo.convertCall(viewModel.rtmNotifyEvent.getValue()), Intent.FLAG_ACTIVITY_NEW_TASK);
        RxBus.getInstance().post(new MatchEventInfo(70003, null));
        leftByUser = true;
        finish();
    }

    public void enterChatIfActive() {
        // stopMatching does not remove the three-second timer in bindMatchInfo, so this guard
        // keeps a closing screen from opening the call.
        if (!isFinishing() && !isDestroyed())
            enterChatRoom();
    }

    private void pollQueueLater() {
        // Asks once, then re-posts itself after queryIntervalMs (every 10000 ms by default) until
        // stopMatching removes it.
        viewModel.requestQueue();
        handler.postDelayed(pollRunnable, viewModel.queryIntervalMs);
    }

    public void showQueueIndex(int index) {
        // The number comes first, then the string resource; for example, 3 gives "3" followed by
        // that text.
        String text = String.valueOf(index) + getString(R.string.fc_match_numbers);
        binding.queueIndexText.setText(text);
        binding.queueIndexText.setVisibility(View.VISIBLE);
    }

    public void bindMatchInfo(CustomMatchInfo matchInfo) {
        // Storing this makes minimise a no-op and lets the error dialog show the provider.
        this.matchInfo = matchInfo;

        ImageLoader.loadFace(binding.connectLayout.providersFaceImage, matchInfo.getProviderFace());
        // Name and region texts are hidden when empty, and flags load with a circle crop.
        binding.connectLayout.providerNickText.setVisibility(
            StringUtils.isNotEmpty(matchInfo.getProviderNickName()) ? View.VISIBLE : View.GONE);
        binding.connectLayout.providerNickText.setText(matchInfo.getProviderNickName());

        ImageLoader.load(binding.connectLayout.providersCountryImage, matchInfo.getProviderRegionFlag(),
            RequestOptions.circleCropTransform());
        binding.connectLayout.providersCountryText.setVisibility(
            StringUtils.isNotEmpty(matchInfo.getProviderRegion()) ? View.VISIBLE : View.GONE);
        binding.connectLayout.providersCountryText.setText(matchInfo.getProviderRegion());

        ImageLoader.loadFace(binding.connectLayout.myFaceImage, matchInfo.getUserFace());
        binding.connectLayout.userNickText.setVisibility(
            StringUtils.isNotEmpty(matchInfo.getUserNickName()) ? View.VISIBLE : View.GONE);
        binding.connectLayout.userNickText.setText(matchInfo.getUserNickName());

        ImageLoader.load(binding.connectLayout.myCountryImage, matchInfo.getUserRegionFlag(),
            RequestOptions.circleCropTransform());
        binding.connectLayout.myCountryText.setVisibility(
            StringUtils.isNotEmpty(matchInfo.getUserRegion()) ? View.VISIBLE : View.GONE);
        binding.connectLayout.myCountryText.setText(matchInfo.getUserRegion());

        binding.connectLayout.matchStateText.setText(
            DrawableUtils.getString(R.string.fc_match_connecting)
                .concat("..."));
        // After 3000 ms, the names and regions show and the call opens if the screen is still
        // active.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setUserInfoVisible(true);
                enterChatIfActive();
            }
        }, 3000L);
    }

    public void showErrorDialog() {
        ErrorDialog dialog = new ErrorDialog(this);
        // Confirm cancels the match; the screen then closes in onCancelSuccess.
        dialog.setOnConfirmListener(() -> cancelMatchRequest());
        if (CollectionUtils.isNotEmpty(matchInfo))
            dialog.setProviderInfo(matchInfo.getProviderNickName(), matchInfo.getProviderFace());
        dialog.show();
    }

    // ==================== 可见性控制 ====================

    private void cancelMatchRequest() {
        viewModel.cancelMatch(matchId);
    }

    public void setMatchingVisible(boolean show) {
        // INVISIBLE rather than GONE keeps the layout space.
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        binding.matchTopLayout.setVisibility(visibility);
        // The hidden stage gets the connecting text and the shown stage the matching text, each
        // followed by "...".
        binding.matchStatusText.setText(
            (visibility == View.VISIBLE
                ? getString(R.string.fc_match_matching)
                : getString(R.string.fc_match_connecting))
                .concat("..."));
    }

    public void setPreviewVisible(boolean show) {
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        binding.connectLayout.connectLayout.setVisibility(visibility);
    }

    /**
     * Covers the two name texts and the two region layouts; called with false in showMatchedUi and
     * with true by the three-second timer.
     */
    public void setUserInfoVisible(boolean show) {
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        binding.connectLayout.providerNickText.setVisibility(visibility);
        binding.connectLayout.providersCountryLayout.setVisibility(visibility);
        binding.connectLayout.userNickText.setVisibility(visibility);
        binding.connectLayout.myCountryLayout.setVisibility(visibility);
    }

    public void stopMatching() {
        // Removes every posted poll and slot run; the bindMatchInfo timer is not covered.
        handler.removeCallbacks(pollRunnable);
        handler.removeCallbacks(avatarRunnable1);
        handler.removeCallbacks(avatarRunnable2);
        handler.removeCallbacks(avatarRunnable3);
        handler.removeCallbacks(avatarRunnable4);
        // Nulling makes onResume build fresh runnables before any are posted again.
        pollRunnable = null;
        avatarRunnable1 = null;
        avatarRunnable2 = null;
        avatarRunnable3 = null;
        avatarRunnable4 = null;
        // Any exit not already marked by a flag, such as leaving the app, cancels the match on the
        // server.
        if (!cancelledByUser && !leftByUser)
            viewModel.cancelMatch(matchId);
    }

}
