/*
 * Hosts the main screen: it builds the tab pages and bottom menu from the navigation the view
 * model loads, shows an overlay while a random match runs, and drives in-app purchases. initData
 * starts the messaging client, pager, permissions and billing; the view model's main-info event
 * then runs setupNavigation, which creates fragments per navigation code, attaches the pager and
 * menu, opens pops and routes the launch intent. Billing is a chain of events: a sku or pay
 * request queries sku details, the result either completes the pending sku request or launches a
 * purchase, and updated purchases are acknowledged through the view model or consumed. Pending
 * requests are kept as the current values of viewModel.skusEvent and viewModel.payEvent, and each
 * is cleared by posting null after its result callback has run.
 */
package com.ralmelia.line.cwbiz.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingFlowParams;
import com.cechat.face.R;
import com.ralmelia.line.BR;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralmelia.line.app.AppViewModelFactory;
import com.ralmelia.line.app.FcApplication;
import com.ralmelia.line.billing.BillingClientLifecycle;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;
import com.ralmelia.line.cwbiz.discover.FcDiscoverFragment;
import com.ralmelia.line.cwbiz.init.FcLaunchActivity;
import com.ralmelia.line.cwbiz.match.FcMatchFragment;
import com.ralmelia.line.cwbiz.match.FcMatchRandomActivity;
import com.ralmelia.line.cwbiz.message.FcMessageFragment;
import com.ralmelia.line.cwbiz.user.FcMineFragment;
import com.ralmelia.line.databinding.FcMainActivityBinding;
import com.ralmelia.line.model.billing.BillingParams;
import com.ralmelia.line.model.billing.PayEvent;
import com.ralmelia.line.model.billing.PayParamsInfo;
import com.ralmelia.line.model.billing.SkusActionEvent;
import com.ralmelia.line.model.billing.SkusEvent;
import com.ralmelia.line.model.chat.TalkChannelInfo;
import com.ralmelia.line.model.common.MenuInfo;
import com.ralmelia.line.model.init.PopsInfo;
import com.ralmelia.line.model.main.MainInfo;
import com.ralmelia.line.model.match.MatchEventInfo;
import com.ralmelia.line.model.order.OrderInfo;
import com.ralmelia.line.service.WhiteService;
import com.mirage.nim.reminder.ReminderItem;
import com.mirage.nim.reminder.ReminderManager;
import com.mirage.platform.base.BaseActivity;
import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.base.BaseFragment;
import com.mirage.platform.entity.AppStateInfo;
import com.mirage.platform.entity.ErrorItem;
import com.mirage.platform.entity.StateChangeInfo;
import com.mirage.platform.entity.VideoCallInfo;
import com.mirage.platform.jsondata.Result;

import api.ApiService;
import permission.PermissionRequester;
import manager.AccountManager;
import com.ralmelia.line.app.AppStateMonitor;
import stack.ActivityStack;
import bus.RxBus;
import app.rtm.RtmManager;
import analytics.Analytics;
import dialog.CallInviteDialog;
import browser.BrowserCallback;
import browser.BrowserLauncher;
import store.KeyValueStore;
import store.StoreKeys;
import util.BundleUtils;
import utils.CollectionUtils;
import util.JsonUtils;
import util.LogUtils;
import util.ResourceTextUtil;
import utils.StringUtils;
import widget.ConfirmDialog;
import ui.DrawableUtils;
import image.ImageLoader;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import ui.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FcMainActivity extends BaseActivity<FcMainActivityBinding, FcMainViewModel> implements ReminderManager.UnreadNumChangedCallback, OnItemClickListener , View.OnClickListener {
    public String tag = getClass().getSimpleName();

    /**
     * The same list instances the menu adapter renders; selectTab and onUnreadNumChanged change
     * items in place and then notify the adapter. Menu positions match fragment positions only
     * while every navigation code is one of the four that setupNavigation turns into a page.
     */
    public List<MenuInfo> menus;

    public FcMenuAdapter menuAdapter;

    /**
     * Filled by setupNavigation in navigation order; the pager adapter returns these instances
     * directly, and indexOfPage, findMatchFragment and onUnreadNumChanged search it by type.
     */
    public List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Starts at -1 so the first selectTab call goes through for any index, including 0.
     */
    public int selectedTab = -1;

    /**
     * Starting at 0 makes the first back press always show the exit toast, since the current time
     * minus 0 is far above 2000 ms.
     */
    public long lastBackPressTime = 0;

    /**
     * Pre-incremented before logging, so the first 70012 error logs 2 and retries, the second logs
     * 3 and retries, and the third makes it 4, which is above 3 and shows the network error dialog
     * instead.
     */
    public int retryCount = 1;

    /**
     * Assigned at the end of initData; initViewObservable and onDestroy dereference it, so it must
     * be set before either runs.
     */
    public BillingClientLifecycle billingLifecycle;

    // The forever observers of initViewObservable, kept so onDestroy can remove them.
    private final Observer<MatchEventInfo> matchObserver = this::onMatchEvent;
    private final Observer<Boolean> matchCancelObserver = this::onMatchCancelled;
    private final Observer<AppStateInfo> appStateObserver = this::onAppStateChanged;
    private final Observer<PayEvent> payObserver = this::onPayEvent;
    private final Observer<SkusEvent> skusObserver = this::onSkusLoaded;
    private final Observer<SkusActionEvent> skusActionObserver = this::onSkusAction;
    private final Observer<List<Purchase>> purchasesObserver = this::onPurchasesUpdated;
    private final Observer<Purchase> serverAckObserver = this::handleServerAck;
    private final Observer<Integer> paySuccessObserver = this::onPaySuccess;
    private final Observer<Map<Integer, ErrorItem>> billingErrorObserver = this::handleBillingErrors;

    /**
     * Only logs; user swiping is turned off in initData, so page changes come from selectTab.
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);

            LogUtils.debug(tag, "-->onPageSelected index：" + position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            LogUtils.debug(tag, "-->onPageScrolled, position:" + position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);

            LogUtils.debug(tag, "-->onPageScrollStateChanged state：" + state);
        }
    };

    /**
     * Handed to the FragmentStateAdapter in place of the activity's lifecycle; addObserver and
     * removeObserver do nothing, so observers the adapter registers here get no events.
     */
    public Lifecycle stateLifecycle = new Lifecycle() {
        @Override
        public void addObserver(@NonNull LifecycleObserver observer) {

        }

        @Override
        public void removeObserver(@NonNull LifecycleObserver observer) {

        }

        @NonNull
        @Override
        public State getCurrentState() {
            return null;
        }
    };

    @Override
    public void initViewObservable() {
        // Each main-info event runs setupNavigation, which appends pages to fragments.
        viewModel.mainInfoEvent.observe(this, this::onMainInfoLoaded);

        viewModel.errorEvent.observe(this, this::handleError);

        viewModel.stateChangeEvent.observe(this, this::onTabChange);

        // These observers also receive events while the screen is stopped, since observeForever
        // is not bound to the activity lifecycle, unlike the three observers above. onDestroy
        // removes them.
        viewModel.matchEvent.observeForever(matchObserver);

        viewModel.loadingEvent.observeForever(matchCancelObserver);

        viewModel.appStateEvent.observeForever(appStateObserver);

        viewModel.payEvent.observeForever(payObserver);

        viewModel.skusEvent.observeForever(skusObserver);

        // Sku results from the billing client; the action in each event picks which pending
        // request onSkusAction answers.
        billingLifecycle.skusEvents.observeForever(skusActionObserver);

        billingLifecycle.purchasesEvent.observeForever(purchasesObserver);

        viewModel.purchaseEvent.observeForever(serverAckObserver);

        billingLifecycle.responseEvent.observeForever(paySuccessObserver);

        billingLifecycle.errorEvents.observeForever(billingErrorObserver);
    }

    @Override
    public int initVariableId() {
        return BR.mainViewModel;
    }

    @Override
    public FcMainViewModel initViewModel() {
        // The view model is scoped to this activity and built by the application's factory.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(FcMainViewModel.class);
    }

    @Override
    public void setupWindow() {
        ScreenUtils.setFullScreen(this);

        DrawableUtils.setLightStatusBar(this, true);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.fc_main_activity;
    }

    @Override
    public void initData() {
        // The messaging client is set up before loginRtmWithToken below uses it.
        RtmManager.getInstance().initClient(BaseApplication.getInstance());

        AppStateMonitor.getInstance().init();

        viewModel.setContext(this);

        binding.matchLayout.setOnClickListener(this);

        // The loading animation loops until setupNavigation hides it or handleError hides it on
        // failure.
        playLottie(binding.loadingView, "lottie/fc_loading.json");

        // With swiping off, pages change only through selectTab; an offscreen limit of 4 keeps
        // pages of all four known types alive once created.
        binding.viewPager.setUserInputEnabled(false);
        binding.viewPager.setOffscreenPageLimit(4);
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // The menu result comes back through mainInfoEvent and is built by setupNavigation.
        viewModel.loadMainMenuList();
        // Failures come back through errorEvent: handleError retries on 70012 and shows a retry
        // dialog on 70013.
        viewModel.loginRtmWithToken(AccountManager.getInstance().getLoginInfo().getRtmToken(), AccountManager.getInstance().getLoginInfo().getUserId());

        FcApplication.uploadFcmAndAppsFlyer();

        ReminderManager.getInstance().registerUnreadNumChangedCallback(this);

        AppStateMonitor.getInstance().setInForeground(true);

        requestPermissions();

        // The service is stopped while this screen starts; onAppStateChanged starts it again on
        // app state 1.
        stopWhiteService();

        // The instance comes from createBillingLifecycle and is registered so it receives this
        // activity's lifecycle events.
        this.billingLifecycle = createBillingLifecycle();
        getLifecycle().addObserver(this.billingLifecycle);
    }

    private void onPermissionResult(Boolean granted) {
        if (!granted)
            showToastRes(R.string.fc_permission_please_enable);
    }

    private void onMainInfoLoaded(MainInfo mainInfo) {
        setupNavigation(mainInfo);
    }

    /**
     * The loading animation is hidden for every error code, not only the two handled below.
     */
    private void handleError(ErrorItem errorItem) {
        showToast(errorItem.getErrorMessage());

        binding.loadingView.setVisibility(View.GONE);

        // Trace with retryCount at 1: first error makes it 2 and retries, second makes it 3 and
        // retries, third makes it 4 and shows the dialog, which restarts from the launch screen.
        if (70012 == errorItem.getErrorCode()) {
            trackEvent("E00217", String.valueOf(++retryCount));

            // 重试次数超过3次后提示网络错误
            if (retryCount > 3) {
                showNetError();

                return;
            }

            retryRequest();
        } else if (70013 == errorItem.getErrorCode()) {

            showRtmLoginError();
        }
    }

    private void onTabChange(StateChangeInfo stateChangeInfo) {
        // indexOfPage returns the page count for a missing page type, so a pushed tab name with no
        // page stops here; negative indices are not checked.
        if (stateChangeInfo.getTabIndex() >= fragments.size()) {
            return;
        }

        selectTab(stateChangeInfo.getTabIndex());
    }

    private void onMatchEvent(MatchEventInfo matchEventInfo) {
        handleMatchEvent(matchEventInfo);
    }

    /**
     * Any loadingEvent value, true or false, is treated as a cancel: the overlay, the match
     * fragment's event and the stored match id are all cleared.
     */
    private void onMatchCancelled(Boolean aBoolean) {
        hideMatchView();
        forwardMatchEvent(null);
        AccountManager.getInstance().setMatchId("");
        LogUtils.debug(tag, "-->cancel match success, Prepare to close the room.");
    }

    private void onAppStateChanged(AppStateInfo appStateInfo) {

        // On state 1 an active match overlay is closed, and the match is also closed on the server
        // when a user key is stored; the service starts on state 1 and stops on any other state.
        if (appStateInfo.getAppState() == 1) {

            if (binding.matchLayout.getVisibility() == View.VISIBLE) {
                hideMatchView();
                forwardMatchEvent(null);

                if (StringUtils.isNotEmpty(KeyValueStore.get(StoreKeys.getUserKey()))) {
                    viewModel.talkId = AccountManager.getInstance().getMatchInfoId();
                    viewModel.closeMatch();
                }
            }

            startWhiteService();
        } else {
            stopWhiteService();
        }
    }

    /**
     * A pay request first queries details for its single sku; the action-2 branch of onSkusAction
     * later reads this same request from payEvent's value to launch the purchase.
     */
    private void onPayEvent(PayEvent payEvent) {
        if (CollectionUtils.isNotEmpty(payEvent)) {
            billingLifecycle.querySingleSku(payEvent.getPayInfo().getSku(), 2);
        }
    }

    /**
     * A sku request queries details for its whole list; the action-1 branch of onSkusAction
     * completes it from skusEvent's value.
     */
    private void onSkusLoaded(SkusEvent skusEvent) {
        if (CollectionUtils.isNotEmpty(skusEvent)) {
            billingLifecycle.querySkuDetails(new BillingParams<>(1, skusEvent.getSkuList()));
        }
    }

    private void onSkusAction(SkusActionEvent skusActionEvent) {
        if (CollectionUtils.isEmpty(skusActionEvent)) {
            return;
        }

        // Each SkuDetails is turned into an OrderInfo by parsing its original JSON, so the list
        // follows the map's key order. postValue clears the request later on the main thread, and
        // queryPurchases then sends unfinished purchases to onPurchasesUpdated.
        if (skusActionEvent.getAction() == 1) {

            if (viewModel.skusEvent.getValue() != null) {

                List<OrderInfo> orderInfos = new ArrayList<>();
                for (String sku : skusActionEvent.getSkusWithSkuDetails().keySet()) {
                    orderInfos.add(JsonUtils.fromJson(skusActionEvent.getSkusWithSkuDetails().get(sku).getOriginalJson(), OrderInfo.class));
                }
                viewModel.skusEvent.getValue().getResult().onResult(Result.success(orderInfos));
                viewModel.skusEvent.postValue(null);

                billingLifecycle.queryPurchases();
            }
        } else if (skusActionEvent.getAction() == 2) {

            // The details are looked up by the pending request's sku; the user id is set as
            // account id and the order id as profile id on the purchase flow.
            if (viewModel.payEvent.getValue() != null) {

                String goodsId = viewModel.payEvent.getValue().getPayInfo().getSku();
                String orderId = viewModel.payEvent.getValue().getPayInfo().getOrderID();
                if (CollectionUtils.isNotEmpty(skusActionEvent.getSkusWithSkuDetails())) {
                    SkuDetails skuDetails = skusActionEvent.getSkusWithSkuDetails().get(goodsId);
                    BillingFlowParams params = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .setObfuscatedAccountId(AccountManager.getInstance().getUserInfo().getUserId())
                            .setObfuscatedProfileId(orderId)
                            .build();
                    billingLifecycle.launchBillingFlow(new BillingParams<>(2, new PayParamsInfo(this, params)));
                }
            }
        }
    }

    /**
     * Acknowledged purchases are consumed at once; others go to viewModel.ackPurchase, whose
     * answer arrives on purchaseEvent and is consumed in handleServerAck.
     */
    private void onPurchasesUpdated(List<Purchase> purchases) {
        if (CollectionUtils.isNotEmpty(purchases)) {
            for (Purchase purchaseHistoryRecord : purchases) {
                if (purchaseHistoryRecord.isAcknowledged()) {
                    billingLifecycle.consumeAsync(new BillingParams<>(3, purchaseHistoryRecord.getPurchaseToken()));
                } else {
                    viewModel.ackPurchase(purchaseHistoryRecord);
                }
            }
        } else {
            LogUtils.error(tag, "-->Goods do not need to be consumed");
            onEvent("E00617");
        }
    }

    /**
     * Only response 0 completes the pending pay request, clears it and then shows any stored call
     * invite; other values are ignored here, and failures arrive through errorEvents.
     */
    private void onPaySuccess(Integer response) {
        if (response == 0) {
            if (viewModel.payEvent.getValue() != null) {
                showToast(DrawableUtils.getString(R.string.fc_base_pay_success));

                viewModel.payEvent.getValue().getResult().onResult(Result.success("success"));
                viewModel.payEvent.postValue(null);

                showCallInvite();
            }
        }
    }

    /**
     * A missing purchase is only logged; the pending pay request is not failed on this path.
     */
    private void handleServerAck(Purchase purchase) {
        if (CollectionUtils.isNotEmpty(purchase)) {
            billingLifecycle.consumeAsync(new BillingParams<>(3, purchase.getPurchaseToken()));
        } else {
            LogUtils.error(tag, "-->server ack fail");
        }
    }

    /**
     * Every entry is sent to analytics with its code and message. Key 1 fails the pending sku
     * request, key 2 the pending pay request, keys 3 and 4 both, and any other key is only logged.
     */
    private void handleBillingErrors(Map<Integer, ErrorItem> errors) {

        if (CollectionUtils.isEmpty(errors)) {
            return;
        }

        for (int code : errors.keySet()) {
            ErrorItem errorItem = errors.get(code);

            Map<String, Object> params = new HashMap<>();
            params.put("responseCode", errorItem.getErrorCode());
            params.put("debugMessage", errorItem.getErrorMessage());
            Analytics.getInstance().onEvent("E00614", "click", JsonUtils.toJson(params));

            if (code == 1) {
                failSkuAction(errorItem);
            } else if (code == 2) {
                failPayResult(errorItem);
            } else if (code == 3 || code == 4) {

                dispatchFailure(errorItem);
            }
        }
    }

    private void onRetryClick(ConfirmDialog dialog, View v) {
        dialog.dismiss();

        viewModel.loginRtm();
    }

    /**
     * Finishes every other activity in the stack, opens the launch screen and then closes this
     * one, so the app restarts from launch.
     */
    private void onExitClick(ConfirmDialog dialog, @NonNull View v) {
        dialog.dismiss();

        for (Activity activity : ActivityStack.getActivities()) {
            if (activity instanceof FcMainActivity || null == activity) {
                continue;
            }
            ActivityStack.getInstance().finishActivity(activity);
        }

        launchActivity(FcLaunchActivity.class);

        finish();
    }

    /**
     * A running animation is cancelled before the new file is set, so the new one plays from its
     * start and loops until hideLoading.
     */
    public void playLottie(LottieAnimationView imageView, String lottiePath) {

        imageView.setVisibility(View.VISIBLE);

        if (imageView.isAnimating()) {
            imageView.cancelAnimation();
        }

        imageView.setImageAssetsFolder("/lottie");
        imageView.setAnimation(lottiePath);
        imageView.loop(true);
        imageView.playAnimation();
    }

    public void hideLoading(LottieAnimationView imageView) {
        imageView.setVisibility(View.GONE);

        if (imageView.isAnimating()) {
            imageView.cancelAnimation();
        }
    }

    public void hideMatchView() {
        binding.matchLayout.setVisibility(View.GONE);
        binding.matchLottie.stopAnimation();
    }

    /**
     * Codes 70003 and 70006 close the overlay and clear the match fragment's event. Code 70011
     * closes the match on the server when a match id is stored and leaves the overlay as it is.
     * Every other code is forwarded and shows the overlay: 70002 shows the matching animation,
     * 70001 shows the partner's face and opens the chat, and any other code keeps the previous
     * status text.
     */
    public void handleMatchEvent(MatchEventInfo matchEventInfo) {

        if (matchEventInfo.getEventCode() == 70003) {
            hideMatchView();
            forwardMatchEvent(null);
            return;
        }

        if (matchEventInfo.getEventCode() == 70006) {

            hideMatchView();
            forwardMatchEvent(null);
            return;
        }

        if (matchEventInfo.getEventCode() == 70011) {
            viewModel.talkId = AccountManager.getInstance().getMatchInfoId();
            LogUtils.debug(tag, "-->match MatchInfoId:" + viewModel.talkId);
            if (StringUtils.isNotEmpty(viewModel.talkId)) {
                viewModel.closeMatch();
            }
            return;
        }

        forwardMatchEvent(matchEventInfo);

        binding.matchLayout.setVisibility(View.VISIBLE);

        ImageLoader.load(binding.ivUserFace, AccountManager.getInstance().getUserInfo().getFace());

        switch (matchEventInfo.getEventCode()) {

            case 70002:

                binding.ivProviderFace.setVisibility(View.GONE);

                binding.tvMatchStatus.setText(R.string.fc_match_matching);
                binding.matchLottie.setVisibility(View.VISIBLE);

                binding.matchLottie.startAnimation();

                break;

            case 70001:

                binding.tvMatchStatus.setText(R.string.fc_match_connecting);

                binding.ivProviderFace.setVisibility(View.VISIBLE);
                ImageLoader.load(binding.ivProviderFace, matchEventInfo.getMatchInfo().getProviderFace(), RequestOptions.circleCropTransform());

                binding.matchLottie.setVisibility(View.GONE);
                binding.matchLottie.stopAnimation();

                // The connecting state stays on screen for 1000 ms before the overlay closes and
                // video chat starts.
                BaseApplication.postDelayed(()->{openChatAfterConnect();},1000);

                break;
            default:
                break;
        }
    }

    /**
     * Reloads the user's face only while the overlay is shown; otherwise the next handleMatchEvent
     * loads it.
     */
    public void refreshMatchFace() {
        if (binding.matchLayout.getVisibility() == View.VISIBLE) {
            ImageLoader.load(binding.ivUserFace, AccountManager.getInstance().getUserInfo().getFace());
        }
    }

    /**
     * 关闭匹配视图，打开音视频
     */
    private void openChatAfterConnect() {
        hideMatchView();

        forwardMatchEvent(null);

        startVideoChat();
    }

    public void showRtmLoginError() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(R.string.fc_login_rtm_login_error);
        dialog.setPositiveButton(getString(R.string.fc_base_retry), v -> onRetryClick(dialog, v));
        dialog.show();
    }

    /**
     * The button carries the retry text but runs onExitClick, which restarts from the launch
     * screen.
     */
    public void showNetError() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(R.string.fc_login_rtm_login_net_error);
        dialog.setPositiveButton(getString(R.string.fc_base_retry), v -> onExitClick(dialog, v));
        dialog.show();
    }

    /**
     * The call channel is built from viewModel.pendingNotify and started with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public void startVideoChat() {
        //启动音视频
        FcChatVideoActivity.startWithChannel(this, TalkChannelInfo.convertCall(viewModel.pendingNotify), Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Returns the first match page, or null when navigation had no 2110 code or has not loaded
     * yet.
     */
    public FcMatchFragment findMatchFragment() {
        for (BaseFragment baseFragment : fragments) {
            if (baseFragment instanceof FcMatchFragment) {
                return (FcMatchFragment) baseFragment;
            }
        }

        return null;
    }

    /**
     * A null or empty list becomes a new empty list. The first item is marked selected to match
     * the pager's default page 0, but selectedTab stays unchanged. The grid gets one column per
     * item so all items sit in one row, with at least 1 column because GridLayoutManager rejects a
     * span count below 1.
     */
    public void setupMenu(List<MenuInfo> menuInfos) {

        if (CollectionUtils.isEmpty(menuInfos)) {
            menuInfos = new ArrayList<>();
        }
        menus = menuInfos;

        if (menuInfos.size() > 0) {
            menuInfos.get(0).setSelect(true);
        }

        menuAdapter = new FcMenuAdapter(menuInfos);
        menuAdapter.setOnItemClickListener(this);
        if (menuInfos.size()<1){
            binding.rvMenu.setLayoutManager(new GridLayoutManager(this,1));
        }else {
            binding.rvMenu.setLayoutManager(new GridLayoutManager(this,menuInfos.size()));
        }

        binding.rvMenu.setAdapter(menuAdapter);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        selectTab(position);
    }

    public void retryRequest() {
        viewModel.loginRtm();
    }

    /**
     * Passing null clears the match fragment's event; nothing happens when there is no match page.
     */
    public void forwardMatchEvent(MatchEventInfo matchEventInfo) {
        FcMatchFragment matchFragment = findMatchFragment();
        if (CollectionUtils.isNotEmpty(matchFragment)) {
            matchFragment.setMatchEvent(matchEventInfo);
        }
    }

    /**
     * Repeated selection of the current tab is a no-op. Otherwise the page switches without
     * animation and only the menu item at index stays selected.
     */
    public void selectTab(int index) {
        if (selectedTab == index) {
            return;
        }

        selectedTab = index;

        binding.viewPager.setCurrentItem(index, false);

        for (int i = 0; i < menus.size(); i++) {
            menus.get(i).setSelect(i == index);
        }

        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Every pop from the view model is opened in the browser in list order.
     */
    public void showPops() {
        List<PopsInfo> popsInfos = viewModel.getPopsInfos();

        if (CollectionUtils.isEmpty(popsInfos)) {
            return;
        }

        for (PopsInfo popsInfo : popsInfos) {
            BrowserLauncher.open(this, ResourceTextUtil.toUri(popsInfo.getJumpLink()), null);
        }
    }

    /**
     * Pushes that reach the running activity are routed the same way as the launch intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handlePushIntent(intent);
    }

    /**
     * Routing order is the data URI, then the "route" extra, then the "tab" extra; only the first
     * one present is used. Any exception is caught and logged, so a bad push cannot crash the
     * screen.
     */
    public final void handlePushIntent(Intent intent) {
        try {
            Uri uri = intent.getData();

            if (uri != null) {

                BrowserLauncher.open(this, uri, new BrowserCallback() {
                    @Override
                    public void onResult(Result result) {
                        LogUtils.debug(tag, "-->handlePush uri onResult:" + result.toJsonStr());
                    }
                });

                return;
            }

            if (CollectionUtils.isEmpty(intent.getExtras())) {
                return;
            }

            String route = BundleUtils.getString(intent, "route");
            if (!TextUtils.isEmpty(route)) {
                LogUtils.error(tag, "route=" + route);
                BrowserLauncher.open(this, route, new BrowserCallback() {
                    @Override
                    public void onResult(Result result) {
                        LogUtils.debug(tag, "-->handlePush route onResult:" + result.toJsonStr());
                    }
                });

                return;
            }

            String tab = BundleUtils.getString(intent, "tab");
            if (!TextUtils.isEmpty(tab)) {
                // Tab names are posted as the index of their page through stateChangeEvent, so they
                // pass the same guard in onTabChange as other tab changes.
                switch (tab) {

                    case "square":
                        viewModel.stateChangeEvent.postValue(new StateChangeInfo(indexOfPage(FcDiscoverFragment.class)));
                        break;

                    case "im":
                        viewModel.stateChangeEvent.postValue(new StateChangeInfo(indexOfPage(FcMessageFragment.class)));
                        break;

                    case "my":
                        viewModel.stateChangeEvent.postValue(new StateChangeInfo(indexOfPage(FcMineFragment.class)));
                        break;
                }
            }
        } catch (Throwable e) {
            LogUtils.error(tag, "-->handlePush Error");
        }
    }

    /**
     * The page position of the fragment type, or the page count when navigation has none.
     */
    public int indexOfPage(Class<? extends BaseFragment> type) {
        for (int i = 0; i < fragments.size(); i++) {
            if (type.isInstance(fragments.get(i))) {
                return i;
            }
        }
        return fragments.size();
    }

    /**
     * Asks for camera, microphone and storage together; onPermissionResult shows a toast when the
     * result is false.
     */
    @SuppressLint("CheckResult")
    public void requestPermissions() {
        new PermissionRequester(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::onPermissionResult);
    }

    @Override
    public void onUnreadNumChanged(ReminderItem item) {

        // Counts that arrive before setupMenu has run are dropped, because menus is still null
        // then.
        if (CollectionUtils.isEmpty(menus)) {
            return;
        }

        // The message fragment's position in fragments is used as its menu position, and the size
        // check guards that index against menus. Without a message fragment nothing is badged.
        int index = -1;
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof FcMessageFragment) {
                index = i;
                break;
            }
        }

        if (index >= 0 && index < menus.size()) {
            menus.get(index).setMsgCount(item.getUnread());
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only pops for the first navigation code are opened, which is the page shown first.
     */
    public void showNavigationPops(MainInfo mainInfo) {
        if (CollectionUtils.isEmpty(mainInfo.getNavigation())) {
            return;
        }

        List<PopsInfo> popsInfos = viewModel.filterPopsByPage(mainInfo.getNavigation().get(0).getCode(), mainInfo);
        if (CollectionUtils.isEmpty(popsInfos)) {
            return;
        }

        for (PopsInfo popsInfo : popsInfos) {
            BrowserLauncher.open(this, ResourceTextUtil.toUri(popsInfo.getJumpLink()), null);
        }
    }

    /**
     * Codes 2110, 2120, 2130 and 2140 become the match, discover, message and mine pages; other
     * codes get a menu item but no page. The adapter is set before the menu, and handlePushIntent
     * runs last so tab lookups find the pages.
     */
    public void setupNavigation(MainInfo mainInfo) {
        for (MenuInfo menuInfo : mainInfo.getNavigation()) {
            switch (menuInfo.getCode()) {

                case "2110":
                    fragments.add(FcMatchFragment.newInstance(menuInfo.getCode()));
                    break;

                case "2120":
                    fragments.add(FcDiscoverFragment.newInstance(menuInfo.getCode()));
                    break;

                case "2130":
                    fragments.add(FcMessageFragment.newInstance(menuInfo.getCode()));
                    break;

                case "2140":
                    fragments.add(FcMineFragment.newInstance(menuInfo.getCode()));
                    break;

                default:
                    break;
            }
        }

        binding.viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), stateLifecycle) {


            @Override
            public int getItemCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the instances already kept in fragments instead of building new ones.
                return fragments.get(position);
            }
        });

        setupMenu(mainInfo.getNavigation());

        hideLoading(binding.loadingView);

        showNavigationPops(mainInfo);

        showPops();

        handlePushIntent(getIntent());
    }

    public void startWhiteService() {
        WhiteService.start(this);
    }

    public void stopWhiteService() {
        WhiteService.stop(this);
    }

    /**
     * The invite comes from stored JSON and needs an API token; after it is shown the stored value
     * is cleared, so each invite shows once.
     */
    public void showCallInvite() {
        String callStr = KeyValueStore.get(StoreKeys.getVideoCallKey());

        if (StringUtils.isEmpty(callStr)) {
            return;
        }

        VideoCallInfo callInfo = JsonUtils.fromJson(callStr, VideoCallInfo.class);

        if (CollectionUtils.isEmpty(callInfo)) {
            return;
        }

        if (CollectionUtils.isEmpty(ApiService.getToken())) {
            return;
        }

        CallInviteDialog callInviteDialog = new CallInviteDialog(this);
        callInviteDialog.setUserInfo(callInfo.getUserHeader(), callInfo.getNickName(), callInfo.getImId());
        callInviteDialog.setProviderInfo(callInfo.getProviderId(), callInfo.getProviderSource());
        callInviteDialog.setToken(ApiService.getToken());
        callInviteDialog.show();

        KeyValueStore.put(StoreKeys.getVideoCallKey().withValue(null));
    }

    public BillingClientLifecycle createBillingLifecycle() {
        // One billing instance is shared across the application.
        return BillingClientLifecycle.getInstance(getApplication());
    }

    @Override
    public void onClick(View v) {

        if (v == binding.matchLayout) {
            if (CollectionUtils.isNotEmpty(viewModel.matchEvent.getValue())) {
                FcMatchRandomActivity.startMatch(this, viewModel.matchEvent.getValue());
            }
        }
    }

    /**
     * Used for error keys 3 and 4; it fails whichever of the two pending requests exists.
     */
    public void dispatchFailure(ErrorItem errorItem) {
        failSkuAction(errorItem);
        failPayResult(errorItem);
    }

    /**
     * The error code is passed as a string together with the message, and then the pending request
     * is cleared.
     */
    public void failPayResult(ErrorItem errorItem) {
        if (viewModel.payEvent.getValue() != null) {
            viewModel.payEvent.getValue().getResult().onResult(Result.failStr(String.valueOf(errorItem.getErrorCode()), errorItem.getErrorMessage()));
            viewModel.payEvent.postValue(null);
        }
    }

    public void failSkuAction(ErrorItem errorItem) {
        if (viewModel.skusEvent.getValue() != null) {
            viewModel.skusEvent.getValue().getResult().onResult(Result.failStr(String.valueOf(errorItem.getErrorCode()), errorItem.getErrorMessage()));
            viewModel.skusEvent.postValue(null);
        }
    }

    @Override
    public void onDestroy() {
        // The bus is cleared first; the steps after it undo the callbacks registered by initData
        // and initViewObservable.
        RxBus.getInstance().clear();

        // Undoes the foreground flag and the unread callback set in initData, and the forever
        // observers set in initViewObservable.
        AppStateMonitor.getInstance().setInForeground(false);
        ReminderManager.getInstance().unregisterUnreadNumChangedCallback(this);
        viewModel.matchEvent.removeObserver(matchObserver);
        viewModel.loadingEvent.removeObserver(matchCancelObserver);
        viewModel.appStateEvent.removeObserver(appStateObserver);
        viewModel.payEvent.removeObserver(payObserver);
        viewModel.skusEvent.removeObserver(skusObserver);
        billingLifecycle.skusEvents.removeObserver(skusActionObserver);
        billingLifecycle.purchasesEvent.removeObserver(purchasesObserver);
        viewModel.purchaseEvent.removeObserver(serverAckObserver);
        billingLifecycle.responseEvent.removeObserver(paySuccessObserver);
        billingLifecycle.errorEvents.removeObserver(billingErrorObserver);
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Example: a press at 10000 ms with the last at 0 shows the toast and stores 10000; a
        // press at 11500 ms is 1500 ms later, not above 2000, so the app exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {

                showToastRes(R.string.fc_base_app_exit);
                lastBackPressTime = System.currentTimeMillis();

                return true;
            } else {
                ActivityStack.getInstance().exitApp();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
