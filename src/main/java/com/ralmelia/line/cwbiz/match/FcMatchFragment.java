/*
 * Runs the random-match screen. It loads the user's face and match data through FcMatchViewModel,
 * shows the card count and queue size, and on a click asks for camera and audio permission before
 * it starts a match. Results come back through LiveData observers: a match state opens
 * FcMatchRandomActivity, and an error is routed by its code to a toast, a dialog or a browser
 * page. While the page is resumed, one Handler drives a queue poll every 10 seconds and four
 * avatar slots, each of which fades a random avatar in and out and then reschedules itself.
 * onResume builds the runnables and starts the poll, and onPause removes the pending posts and
 * clears the runnable fields.
 */
package com.ralmelia.line.cwbiz.match;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.cechat.face.R;
import com.ralmelia.line.BR;
import com.ralmelia.line.app.AppViewModelFactory;
import com.ralmelia.line.cwbiz.match.view.FcRandomAvatarView;
import com.ralmelia.line.databinding.FcMatchFragmentBinding;
import com.ralmelia.line.model.match.MatchEventInfo;
import com.ralmelia.line.model.match.MatchInfo;
import com.ralmelia.line.model.match.MatchQueueInfo;
import com.ralmelia.line.model.match.MatchStateInfo;
import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.base.BaseFragment;
import com.mirage.platform.entity.ErrorItem;
import com.mirage.platform.entity.StateChangeInfo;

import browser.BrowserLauncher;

import dialog.MessageDialog;

import bus.RxBus;

import format.StringFormatUtil;

import image.ImageLoader;

import java.util.List;
import java.util.Random;

import manager.AccountManager;
import config.AppConfigManager;

import permission.PermissionRequester;

import toast.ToastUtil;

import utils.CollectionUtils;
import utils.StringUtils;
import util.ResourceTextUtil;

public class FcMatchFragment extends BaseFragment<FcMatchFragmentBinding, FcMatchViewModel> implements View.OnClickListener {
	public ObjectAnimator firstAvatarAnimator;
	public ObjectAnimator secondAvatarAnimator;
	public ObjectAnimator thirdAvatarAnimator;
	public ObjectAnimator fourthAvatarAnimator;
	/**
	 * Set from outside through setMatchEvent. When it is present, a granted permission opens the
	 * match activity with it instead of asking the view model to start a match.
	 */
	public MatchEventInfo matchEvent;
	/**
	 * Created in initData. Every poll and avatar runnable, and the reschedule in each animator's
	 * end callback, is posted on this one Handler, so stopAvatarTimers can remove them all.
	 */
	public Handler handler;
	/**
	 * These five runnables are built in startAvatarTimers and set to null in stopAvatarTimers.
	 */
	public Runnable timeoutRunnable;
	public Runnable firstAvatarRunnable;
	public Runnable secondAvatarRunnable;
	public Runnable thirdAvatarRunnable;
	public Runnable fourthAvatarRunnable;

	public static FcMatchFragment newInstance(String param) {
		FcMatchFragment fragment = new FcMatchFragment();
		Bundle args = new Bundle();
		args.putString("code", param);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return R.layout.fc_match_fragment;
	}

	@Override
	public int initVariableId() {
		return BR.matchViewModel;
	}

	@Override
	public void initParam() {
		getArguments().getString("code");
	}

	@Override
	public void initData() {
		viewModel.init(getContext());
		handler = new Handler();
		// containerLayout also reports clicks to onClick, but onClick acts only on
		// randomMatchImage, so taps on the container match no branch.
		binding.containerLayout.setOnClickListener(this);
		binding.randomMatchImage.setOnClickListener(this);
		ImageLoader.load(binding.faceImage, AccountManager.getInstance().getUserInfo().getFace());
		showLoadingView();
		viewModel.loadData();
	}

	@Override
	public void initViewObservable() {
		// The matchState and errorEvent handlers both call dismissLoading, which closes the
		// loading shown in onPermissionResult.
		viewModel.avatarList.observe(this, this::onAvatarListReceived);
		viewModel.matchState.observe(this, this::onMatchStateChanged);
		viewModel.matchInfo.observe(this, this::showMatchInfo);
		viewModel.queueInfo.observe(this, this::showQueueInfo);
		viewModel.loadingState.observe(this, this::onLoadingStateChanged);
		viewModel.errorEvent.observe(this, this::onError);
	}

	/**
	 * Staggers the four slots. nextInt(2000) gives 0 to 1999, so slot one starts at once, slot two
	 * after 2000–3999 ms, slot three after 3000–4999 ms and slot four after 4000–5999 ms. After
	 * that, each slot reschedules itself from its animator. This is called both by the observer
	 * and by onResume.
	 */
	private void onAvatarListReceived(List list) {
		if (CollectionUtils.isEmpty(list))
			return;
		handler.post(firstAvatarRunnable);
		handler.postDelayed(secondAvatarRunnable, new Random().nextInt(2000) + 2000);
		handler.postDelayed(thirdAvatarRunnable, new Random().nextInt(2000) + 3000);
		handler.postDelayed(fourthAvatarRunnable, new Random().nextInt(2000) + 4000);
	}

	/**
	 * Loading is cleared first, so it closes even when the state is empty. For a non-empty state,
	 * the match id is saved in AccountManager before the activity opens with that id and type.
	 */
	private void onMatchStateChanged(MatchStateInfo match) {
		dismissLoading();
		if (CollectionUtils.isEmpty(match))
			return;
		AccountManager.getInstance().setMatchId(match.getId());
		FcMatchRandomActivity.startMatchById(getContext(), match.getId(), match.getType());
	}

	private void showMatchInfo(MatchInfo info) {
		if (CollectionUtils.isEmpty(info))
			return;
		// Zero or negative cards hide the card view and leave the tips text as it was. The tips
		// text is rewritten only in the branch where cards are shown.
		if (info.getCards() <= 0) {
			binding.matchCardView.setVisibility(View.GONE);
		} else {
			binding.matchCardView.setVisibility(View.VISIBLE);
			// The count is capped for display: 1500 cards show as "999+", while 999 still shows as
			// 999.
			if(info.getCards()>999){
				binding.matchCardText.setText(StringFormatUtil.format(getString(R.string.fc_match_card),"999+"));
			}else{
				binding.matchCardText.setText(StringFormatUtil.format(getString(R.string.fc_match_card),info.getCards()));
			}
			// The Java literal "\\n" is the regex backslash-n, which split reads as a newline, so
			// the text before the first line break is enlarged.
			setHighlightedText(binding.matchTipsText, StringFormatUtil.format(getString(R.string.fc_match_girl_people), info.getMatchNumber()),"\\n");
		}
	}

	private void showQueueInfo(MatchQueueInfo info) {
		if (CollectionUtils.isEmpty(info))
			return;
		// Writes the same tips text as showMatchInfo, but from the queue count, so whichever of
		// the two arrives last is what stays shown.
		setHighlightedText(binding.matchTipsText, StringFormatUtil.format(getString(R.string.fc_match_girl_people), info.getCount()),"\\n");
	}

	/**
	 * State 0 shows the view at once and -1 shows it after 1500 ms, posted on a new Handler rather
	 * than the shared field. Any other value changes nothing.
	 */
	private void onLoadingStateChanged(Integer state) {
		if (state == 0)
			showLoadingView();
		else if (state == -1)
			new Handler().postDelayed(this::showLoadingView, 1500);
	}

	private void onError(ErrorItem errorItem) {
		dismissLoading();
		// Codes 4002 and 4001 take their text from the init config, not from the error. 4002
		// toasts that text, and 4001 resolves it and opens it through BrowserLauncher. 4004 shows
		// the error message in a dialog, and every other code toasts it.
		switch (errorItem.getErrorCode()) {
		case 4002:
			String tip = AppConfigManager.getInstance().getConfig().getInitConfig().getInsufficientBalance();
			ToastUtil.show(getContext(), tip);
			break;
		case 4004:
			showErrorDialog(errorItem.getErrorMessage());
			break;
		case 4001:
			String msg = ResourceTextUtil.resolve(AppConfigManager.getInstance().getConfig().getInitConfig().getInsufficientMatchingCards());
			BrowserLauncher.open(getActivity(), msg, null);
			break;
		default:
			showToast(errorItem.getErrorMessage());
		}
	}

	public void showErrorDialog(String msg) {
		MessageDialog dialog = new MessageDialog(getContext());
		dialog.setMessage(msg);
		// Confirming the dialog posts a StateChangeInfo with value 0 on RxBus for its subscribers.
		dialog.setOnClickListener(FcMatchFragment::postIdleStateChange);
		dialog.show();
	}

	public static void postIdleStateChange() {
		RxBus.getInstance().post(new StateChangeInfo(0));
	}

	public void showLoadingView() {
		binding.unMatchView.setVisibility(View.VISIBLE);
	}

	private void showFirstAvatar() {
		if (CollectionUtils.isEmpty(viewModel.avatarList))
			return;
		// Index 0 is read without a size check. Avatars two to four read indexes 1–3 and leave
		// their slot empty when the list is shorter.
		if (CollectionUtils.isEmpty(viewModel.avatarList.getValue().get(0)))
			return;
		animateFirstAvatar(viewModel.avatarList.getValue().get(0).getDictValue(), new Random().nextInt(4));
	}

	private void showSecondAvatar() {
		if (CollectionUtils.isEmpty(viewModel.avatarList))
			return;
		// The size check runs before get(1), so a one-item list ends this slot's loop: no animator
		// starts, so no end callback posts the runnable again.
		if (viewModel.avatarList.getValue().size() <= 1 || CollectionUtils.isEmpty(viewModel.avatarList.getValue().get(1)))
			return;
		animateSecondAvatar(viewModel.avatarList.getValue().get(1).getDictValue(), new Random().nextInt(4));
	}

	private void showThirdAvatar() {
		if (CollectionUtils.isEmpty(viewModel.avatarList))
			return;
		if (viewModel.avatarList.getValue().size() <= 2 || CollectionUtils.isEmpty(viewModel.avatarList.getValue().get(2)))
			return;
		animateThirdAvatar(viewModel.avatarList.getValue().get(2).getDictValue(), new Random().nextInt(4));
	}

	private void showFourthAvatar() {
		if (CollectionUtils.isEmpty(viewModel.avatarList))
			return;
		if (viewModel.avatarList.getValue().size() <= 3 || CollectionUtils.isEmpty(viewModel.avatarList.getValue().get(3)))
			return;
		animateFourthAvatar(viewModel.avatarList.getValue().get(3).getDictValue(), new Random().nextInt(4));
	}

	// Enlarges the text before the first separator to twice its size.
	public void setHighlightedText(TextView tv, String content, String separator) {
		// Empty content leaves the old text in place. For example, "120\nonline" splits into "120"
		// first, so characters 0 to 3 are drawn at twice size. Content without the separator is
		// enlarged in full.
		if (StringUtils.isNotEmpty(content)) {
			String[] topStrs = content.split(separator);
			SpannableString mString = new SpannableString(content);
			mString.setSpan(new RelativeSizeSpan(2.0f), 0, topStrs[0].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			tv.setText(mString);
		}
	}

	// Polls the queue and reschedules itself every 10 seconds.
	private void startTimeoutPoll() {
		viewModel.pollQueue();
		// Each run polls and then posts the next run, and the chain stops only when
		// stopAvatarTimers removes the pending post.
		handler.postDelayed(timeoutRunnable, 10000);
	}

	public void startAvatarTimers() {
		// Polling starts at once. The avatar runnables are posted by onAvatarListReceived, when a
		// non-empty avatar list arrives or, on resume, is already held.
		timeoutRunnable = () -> startTimeoutPoll();
		handler.post(timeoutRunnable);
		firstAvatarRunnable = () -> showFirstAvatar();
		secondAvatarRunnable = () -> showSecondAvatar();
		thirdAvatarRunnable = () -> showThirdAvatar();
		fourthAvatarRunnable = () -> showFourthAvatar();
	}

	public void stopAvatarTimers() {
		// Callbacks are removed before the fields are nulled, because removeCallbacks matches the
		// same Runnable instance and could not find the posts once the references are gone.
		handler.removeCallbacks(timeoutRunnable);
		handler.removeCallbacks(firstAvatarRunnable);
		handler.removeCallbacks(secondAvatarRunnable);
		handler.removeCallbacks(thirdAvatarRunnable);
		handler.removeCallbacks(fourthAvatarRunnable);
		timeoutRunnable=null;
		firstAvatarRunnable=null;
		secondAvatarRunnable=null;
		thirdAvatarRunnable=null;
		fourthAvatarRunnable=null;
	}

	@Override
	public void onPause() {
		super.onPause();
		onPageEnd("P00004");
		stopAvatarTimers();
	}

	@Override
	public void onClick(View v) {
		if (v == binding.randomMatchImage) {
			onEvent("E00017");
			requestCameraPermission();
		}
	}

	@SuppressLint("CheckResult")
	public void requestCameraPermission() {
		// Camera and microphone are requested together and the answer arrives as one Boolean. The
		// subscription result is not kept, which is why CheckResult is suppressed.
		new PermissionRequester(this)
				.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
				.subscribe(this::onPermissionResult);
	}

	private void onPermissionResult(Boolean granted) {
		if (!granted) {
			showToastRes(R.string.fc_permission_please_enable);
			return;
		}
		// A preset matchEvent opens the match screen directly and skips both the loading view and
		// the view model.
		if (CollectionUtils.isNotEmpty(matchEvent)) {
			FcMatchRandomActivity.startMatch(getContext(), matchEvent);
			return;
		}
		// Loading is shown before startMatch, and the matchState or errorEvent observer closes it.
		showLoading();
		viewModel.startMatch();
	}

	public void setMatchEvent(MatchEventInfo matchEvent) {
		this.matchEvent = matchEvent;
	}

	@Override
	public void onResume() {
		super.onResume();
		onPageStart("P00004");
		viewModel.refreshMatchInfo();
		startAvatarTimers();
		// startAvatarTimers must run first, because this call posts the runnables it builds. If a
		// list is already loaded, the avatar loops restart at once; if not, they wait for the
		// observer.
		onAvatarListReceived(viewModel.avatarList.getValue());
	}

	@Override
	public FcMatchViewModel initViewModel() {
		return ViewModelProviders.of(this, AppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FcMatchViewModel.class);
	}

	public void animateFirstAvatar(String path, int index) {
		// A detached fragment has no context to build the view with, so this slot's loop ends
		// here.
		if (getContext() == null)
			return;
		if (StringUtils.isEmpty(path))
			return;
		FcRandomAvatarView avatarView = new FcRandomAvatarView(getContext(), path, index);
		binding.randomHeadLayout.addView(avatarView);
		// Cancelling fires the old animator's onAnimationEnd, which removes its view and posts
		// this slot's runnable again.
		if (firstAvatarAnimator != null)
			firstAvatarAnimator.cancel();
		// Alpha runs 0 to 1 to 0 over 2000 ms, so the avatar fades in during about the first
		// second and out during the next. Slots two to four use 1500 ms.
		firstAvatarAnimator = ObjectAnimator.ofFloat(avatarView, "alpha", 0.0f, 1.0f, 0.0f);
		firstAvatarAnimator.setDuration(2000L);
		firstAvatarAnimator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				binding.randomHeadLayout.removeView(avatarView);
				// The next tick comes 1000–2999 ms after the fade ends, so slot one repeats every
				// 3000–4999 ms.
				handler.postDelayed(firstAvatarRunnable, new Random().nextInt(2000) + 1000);
			}
		});
		firstAvatarAnimator.start();
	}

	public void animateSecondAvatar(String path, int index) {
		if (getContext() == null)
			return;
		if (StringUtils.isEmpty(path))
			return;
		FcRandomAvatarView avatarView = new FcRandomAvatarView(getContext(), path, index);
		binding.randomHeadLayout.addView(avatarView);
		if (secondAvatarAnimator != null)
			secondAvatarAnimator.cancel();
		secondAvatarAnimator = ObjectAnimator.ofFloat(avatarView, "alpha", 0.0f, 1.0f, 0.0f);
		secondAvatarAnimator.setDuration(1500L);
		secondAvatarAnimator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				binding.randomHeadLayout.removeView(avatarView);
				// Slot two repeats every 2500–4499 ms: 1500 ms of fade plus 1000–2999 ms of delay.
				handler.postDelayed(secondAvatarRunnable, new Random().nextInt(2000) + 1000);
			}
		});
		secondAvatarAnimator.start();
	}

	public void animateThirdAvatar(String path, int index) {
		if (getContext() == null)
			return;
		if (StringUtils.isEmpty(path))
			return;
		FcRandomAvatarView avatarView = new FcRandomAvatarView(getContext(), path, index);
		binding.randomHeadLayout.addView(avatarView);
		if (thirdAvatarAnimator != null)
			thirdAvatarAnimator.cancel();
		thirdAvatarAnimator = ObjectAnimator.ofFloat(avatarView, "alpha", 0.0f, 1.0f, 0.0f);
		thirdAvatarAnimator.setDuration(1500L);
		thirdAvatarAnimator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				binding.randomHeadLayout.removeView(avatarView);
				handler.postDelayed(thirdAvatarRunnable, new Random().nextInt(2000) + 1000);
			}
		});
		thirdAvatarAnimator.start();
	}

	public void animateFourthAvatar(String path, int index) {
		if (getContext() == null)
			return;
		if (StringUtils.isEmpty(path))
			return;
		FcRandomAvatarView avatarView = new FcRandomAvatarView(getContext(), path, index);
		binding.randomHeadLayout.addView(avatarView);
		if (fourthAvatarAnimator != null)
			fourthAvatarAnimator.cancel();
		fourthAvatarAnimator = ObjectAnimator.ofFloat(avatarView, "alpha", 0.0f, 1.0f, 0.0f);
		fourthAvatarAnimator.setDuration(1500L);
		fourthAvatarAnimator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				binding.randomHeadLayout.removeView(avatarView);
				// Like the other slots, this reposts through the shared handler, so
				// stopAvatarTimers can remove the pending post.
				handler.postDelayed(fourthAvatarRunnable, new Random().nextInt(2000) + 1000);
			}
		});
		fourthAvatarAnimator.start();
	}
}
