/*
 * Drives a one-to-one chat screen for the contact whose id arrives in the launching intent.
 * initView wires the binding's widgets to the view model and its chat panel, and
 * initViewObservable routes the view model's LiveData results back into dialogs, toasts and banner
 * visibility. The system-notification contact is treated apart: its chat info is not loaded, the
 * charge banners and more button are hidden, and its unread count is reset to zero. Gift animation
 * URLs queue in urlList and play one at a time through the SVGA callback chain. Lifecycle
 * callbacks tell the IM SDK which account is being chatted with while resumed, and tell the view
 * model whether the chat is visible between start and stop.
 */
package com.ralmelia.line.cwbiz.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.ViewModelProviders;

import com.cechat.face.R;
import com.ralmelia.line.BR;
import com.ralmelia.line.app.AppViewModelFactory;
import com.ralmelia.line.cwbiz.user.FcPersonActivity;
import com.ralmelia.line.cwbiz.user.FcUserCenterActivity;
import com.ralmelia.line.databinding.FcChatActivityBinding;
import com.ralmelia.line.model.chat.ChargeStatusInfo;
import com.ralmelia.line.model.chat.ReqCallInfo;
import com.ralmelia.line.model.chat.SystemUnreadCountEventInfo;
import com.ralmelia.line.model.gift.GiftInfo;
import com.ralmelia.line.model.im.ImUserInfo;
import com.ralmelia.line.model.im.NimUserInfo;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.mirage.nim.api.ChatItemClickListener;
import com.mirage.nim.entity.MsgReplyInfo;
import com.mirage.nim.holder.ChatViewHolderBase;
import com.mirage.nim.listener.MarketMessageListener;
import com.mirage.platform.base.BaseActivity;
import com.mirage.platform.entity.ErrorItem;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import analytics.Analytics;
import blacklist.BlackListDialog;
import charge.FirstChargeDialog;
import bus.RxBus;
import gift.GiftDialog;
import manager.AccountManager;
import config.AppConfigManager;
import market.MarketMessageAdapter;
import toast.ToastUtil;
import ui.DrawableUtils;
import ui.PictureImageEngine;
import utils.CollectionUtils;
import util.JsonUtils;
import utils.KeyboardUtils;
import util.LogUtils;
import util.NetworkUtils;
import util.ResourceTextUtil;
import utils.StringUtils;
import browser.BrowserLauncher;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements three listener interfaces so the activity itself receives widget clicks,
 * market-message events and clicks on chat item views.
 */
public class FcChatActivity extends BaseActivity<FcChatActivityBinding, FcChatViewModel> implements
        View.OnClickListener, MarketMessageListener, ChatItemClickListener {

    /**
     * Log tag used when an SVGA decode fails.
     */
    public static final String TAG = FcChatActivity.class.getSimpleName();
    /**
     * Replaced in initParam by the "contactId" extra that start writes.
     */
    public String contactId = ""; //根据此 id 产生对应的聊天窗口

    /**
     * Created in initMessageAdapter, which initView calls before it first reads isShowing.
     */
    public MarketMessageAdapter messageAdapter; //市场消息适配器
    /**
     * Null until the gift list first arrives; toggleGiftPanel uses that null state to choose
     * between loading the list and loading only the balance.
     */
    public GiftDialog giftDialog; //调用发送礼物
    /**
     * First-in first-out queue of gift animation URLs; index 0 is the one playing or being
     * decoded, and it is removed only when its animation finishes.
     */
    public List<URL> urlList = new ArrayList<>();

    /**
     * Puts the id under the same extra key that initParam reads back.
     */
    public static void start(Context context, String contactId) {
        Intent intent = new Intent(context, FcChatActivity.class);
        intent.putExtra("contactId", contactId);
        context.startActivity(intent);
    }

    @Override
    public void initParam() {
        // initView calls contactId.equals directly, so the launching intent must carry a non-null
        // contactId extra.
        super.initParam();
        // The key must match the one written in start.
        contactId = getIntent().getStringExtra("contactId");
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        // Layout that the base class inflates into the binding.
        return R.layout.fc_chat_activity;
    }

    //数据绑定变量 id
    @Override
    public int initVariableId() {
        // The base class binds the view model into the layout under this variable.
        return BR.chatViewModel;
    }

    /**
     * Order matters here: chatPanel exists only after initChatPanel, and the system-contact block
     * at the end runs after updateChargeGuideVisibility so its hiding wins.
     */
    @Override
    public void initView() {
        bindClickListeners();
        // The view model needs the contact id before the chat panel is built for the same contact.
        viewModel.setContactId(contactId);
        //初始化会话对象
        viewModel.initChatPanel(this, binding.messageListView, binding.messageLoadingIcon, contactId);
        viewModel.chatPanel.setChatTitleTv(binding.nameTv);
        viewModel.chatPanel.setChatItemClickListener(this);

        // Only the system-notification conversation gets the empty-list placeholder.
        if (contactId.equals(AppConfigManager.getInstance().getConfig().getSystemNotifyId())) {
            viewModel.setEmptyView(binding.listEmptyView);
        }

        // Focus changes also re-evaluate the send button, since it requires focus as well as text.
        binding.chatActivityTextLayout.inputEt.setOnFocusChangeListener(this::onInputFocusChanged);

        // Scrolling to the bottom when the keyboard opens keeps the latest message in view above
        // it.
        KeyboardUtils.observe(this, new KeyboardUtils.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                viewModel.chatPanel.scrollToBottom();
            }

            @Override
            public void onKeyboardHide(int keyboardHeight) {

            }
        });

        binding.chatActivityTextLayout.inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputed after every edit so the send button tracks the current text.
                updateSendButton(binding.chatActivityTextLayout.inputEt);
            }
        });

        // The market listener's callbacks use messageAdapter, which is created on the next line.
        viewModel.chatPanel.setMarketMsgListener(this);
        initMessageAdapter();

        // Regular contacts load their chat info here; the system contact has none to load.
        if (!contactId.equals(AppConfigManager.getInstance().getConfig().getSystemNotifyId())) {
            viewModel.loadChatInfo(contactId, false);
        }

        // The charge guide is only laid out when the market panel is not already showing
        // first-charge tips.
        if (!messageAdapter.isShowing()) {
            updateChargeGuideVisibility();
        }

        // Both banner texts come from the app's init configuration.
        binding.imRechargeGuideTv.setText(AppConfigManager.getInstance().getConfig().getInitConfig().getImRechargeGuide());
        binding.imRiskWarningTv.setText(AppConfigManager.getInstance().getConfig().getInitConfig().getImRiskWarning());

        // For the system contact this hides the tip icon, the more button and all banners, and
        // posts an unread count of zero for other listeners.
        if (contactId.equals(AppConfigManager.getInstance().getConfig().getSystemNotifyId())) {
            binding.chatActivityTextLayout.chargeTipIv.setVisibility(View.GONE);
            binding.moreTv.setVisibility(View.GONE);
            RxBus.getInstance().post(new SystemUnreadCountEventInfo(0));
            hideBanners();
        }
    }

    /**
     * Enabled only when the trimmed text is non-empty and the field has focus; for example typed
     * text stays disabled once focus leaves, and an empty field is disabled with or without focus.
     */
    public final void updateSendButton(EditText inputEt) {
        String inputStr = inputEt.getText().toString();
        binding.chatActivityTextLayout.sendIv.setEnabled(!TextUtils.isEmpty(StringUtils.trim(inputStr)) && inputEt.hasFocus());
    }

    /**
     * Hides the same three views that updateChargeGuideVisibility controls, so a later call to
     * that method can show them again.
     */
    public void hideBanners() {
        binding.chatActivityTextLayout.chargeTipIv.setVisibility(View.GONE);
        binding.rechargeAreaLayout.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.GONE);
    }

    /**
     * Closes the market panel and restores the charge guide from the current first-charge status.
     */
    public void hideChargeTips() {
        binding.chatMsgMarketLayout.marketContentLayout.setVisibility(View.GONE);
        updateChargeGuideVisibility();
    }

    /**
     * Runs on both gain and loss of focus; the hint is cleared each time and never restored, and
     * the event is recorded only on gain.
     */
    private void onInputFocusChanged(View view, boolean focus) {
        //清除输入框提示文本
        binding.chatActivityTextLayout.inputEt.setHint("");
        updateSendButton(binding.chatActivityTextLayout.inputEt);
        if (focus) {
            onEvent("E00067");
        }
    }

    @Override
    public void initViewObservable() {
        // Every observer is bound to this activity's lifecycle, so results arriving while it is
        // destroyed are not delivered.
        super.initViewObservable();
        //获取到聊天对象的名称
        viewModel.nimUserInfoLiveData.observe(this, this::showChatTitle);
        viewModel.errorLiveData.observe(this, this::handleError);
        viewModel.imUserInfoLiveData.observe(this, this::onUserInfoLoaded);
        viewModel.clearInputLiveData.observe(this, this::onInputCleared);
        viewModel.keyboardVisibleLiveData.observe(this, this::hideKeyboardIfNeeded);
        viewModel.giftListLiveData.observe(this, this::showGiftPanel);
        viewModel.balanceLiveData.observe(this, this::updateGiftBalance);
        viewModel.giftAnimationLiveData.observe(this, this::enqueueGiftAnimation);
        viewModel.refreshGiftLiveData.observe(this, this::refreshGiftPanel);
        viewModel.blockResultLiveData.observe(this, this::showBlockResult);
        viewModel.chargeStatusLiveData.observe(this, this::onChargeStatusChanged);
    }

    private void showChatTitle(NimUserInfo nimUserInfo) {
        // Shows the IM user's name as the chat title.
        binding.nameTv.setText(nimUserInfo.getName());
    }

    /**
     * Loading is dismissed first for every error; code 4002 opens the recharge page, 4003 opens
     * the first-charge dialog, and any other code shows its message as a toast.
     */
    private void handleError(ErrorItem errorItem) {
        dismissLoading();
        if (errorItem.getErrorCode() == 4002) {
            navigateToRecharge();
        } else if (errorItem.getErrorCode() == 4003) {
            showRechargeDialog();
        } else {
            showToast(errorItem.getErrorMessage());
        }
    }

    /**
     * Reached after the more button asks for user info; the dialog opens only when both the info
     * and its black status are non-empty.
     */
    private void onUserInfoLoaded(ImUserInfo imInfo) {
        dismissLoading();
        if (CollectionUtils.isNotEmpty(imInfo) && CollectionUtils.isNotEmpty(imInfo.getBlackStatus())) {
            showBlackListDialog(imInfo);
        }
    }

    /**
     * The dialog starts from the user's current black status; a status change goes to the view
     * model, and its outcome returns through blockResultLiveData to showBlockResult.
     */
    public void showBlackListDialog(ImUserInfo info) {
        BlackListDialog blackListDialog = new BlackListDialog(this, info.getBlackStatus(),
                new BlackListDialog.Listener() {
                    @Override
                    public void onReport() {
                        onEvent("E00070");
                        // Builds the report URL from the configured report address with the
                        // reported user's id appended as the userId parameter, then opens it in a
                        // browser.
                        String reportUrl = AppConfigManager.getInstance().getConfig().getInitConfig().getReport();
                        Map<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("userId", info.getUserId());
                        String url = ResourceTextUtil.appendParams(reportUrl, paramsMap);
                        BrowserLauncher.open(FcChatActivity.this, url, null);
                    }

                    @Override
                    public void onBlackStatusChanged(int status) {
                        onEvent("E00069");
                        viewModel.updateBlackStatus(status);
                    }
                });
        blackListDialog.show();
    }

    private void onInputCleared(Boolean cleared) {
        // Only a true value empties the field; false leaves the typed text in place.
        if (cleared) {
            binding.chatActivityTextLayout.inputEt.setText("");
        }
    }

    private void hideKeyboardIfNeeded(Boolean visible) {
        // Only a false value hides the keyboard; true is ignored.
        if (!visible) {
            DrawableUtils.hideKeyboard(this);
        }
    }

    /**
     * A new dialog is built and stored each time a gift list is delivered, replacing any earlier
     * one.
     */
    private void showGiftPanel(List<GiftInfo> giftInfoList) {
        giftDialog = new GiftDialog(this, contactId, giftInfoList, new GiftDialog.Listener() {
            @Override
            public void onRequestBalance() {
                viewModel.loadBalance();
            }

            @Override
            public void onSend(GiftInfo info) {
                // A null selection shows a prompt to pick a gift instead of sending.
                if (info == null) {
                    showToast(getString(R.string.fc_gift_choose_gift));
                } else {
                    Map<String, String> paramMaps = new HashMap<>();
                    paramMaps.put("toUserId", contactId);
                    paramMaps.put("itemId", info.getId());
                    // Records the recipient id and gift id as a JSON parameter before the send
                    // request.
                    Analytics.getInstance().onEvent("E00066", "click", JsonUtils.toJson(paramMaps));

                    viewModel.sendGift(info);
                }
            }
        });
        giftDialog.showDialog();
    }

    /**
     * A balance that arrives before any gift dialog exists is dropped; otherwise it updates the
     * dialog and shows it again.
     */
    private void updateGiftBalance(Double balance) {
        if (giftDialog != null) {
            giftDialog.setBalance(balance);
            giftDialog.showDialog();
        }
    }


    private void enqueueGiftAnimation(URL url) {
        // If an animation is already playing, playGiftAnimation does nothing and this URL waits
        // for svgaCallback to reach it.
        urlList.add(url);
        playGiftAnimation();
    }

    private void refreshGiftPanel(Boolean refresh) {
        // The Boolean value is ignored; any emission refreshes the dialog.
        giftDialog.refresh();
    }

    private void showBlockResult(Integer blockStatus) {
        // 0 means the user was unblocked; any other value, such as 1, reports a successful block.
        if (blockStatus == 0) {
            showToast(getString(R.string.unblock_success));
        } else {
            showToast(getString(R.string.block_success));
        }
    }

    private void onChargeStatusChanged(ChargeStatusInfo statusInfo) {
        updateChargeGuideVisibility();
        // Only the string "1" maps to 1; any other value, including "0", maps to 0. The banners
        // are redrawn from AccountManager's user info, not from statusInfo.
        viewModel.chatPanel.setUserFirstChargeStatus(statusInfo.getUserFirstChargeStatus().equals("1") ? 1 : 0);
    }

    private void onMessageReplyClicked(MsgReplyInfo replyInfo) {
        // Sends the chosen reply with the adapter's current item, then closes the market panel.
        viewModel.sendMarketReply(replyInfo.getRecordDetailId(), replyInfo.getId(), messageAdapter.getCurrentItem());
        hideChargeTips();
    }

    private void resendMessage(IMMessage message) {
        // Called after the random delay set in onMarketMsgReply.
        viewModel.sendReplyMessage(message);
    }

    public void initMessageAdapter() {
        // The adapter renders into the market panel's content text and reply list.
        messageAdapter = new MarketMessageAdapter(this, binding.chatMsgMarketLayout.contentTv, binding.chatMsgMarketLayout.replyRv);
        messageAdapter.setOnItemClickListener(this::onMessageReplyClicked);
    }

    @Override
    public FcChatViewModel initViewModel() {
        // Uses the app-wide factory; the provider returns the same view model instance across
        // configuration changes of this activity.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(FcChatViewModel.class);
    }

    public void navigateToRecharge() {
        // Reports the recharge with the contact id and the value 4, then opens the recharge page
        // with this page's code as its source.
        viewModel.reportRecharge(contactId, 4);
        ToastUtil.toRecharge(this, "P00014", contactId, "P00014", false);
    }


    /**
     * Without a network connection it shows an error toast; without loaded user info it returns
     * silently.
     */
    public void startVideoCall() {
        //查看、判断网络是否存在
        if (!NetworkUtils.isConnected()) {
            DrawableUtils.showToast(DrawableUtils.getString(R.string.fc_base_net_error));
            return;
        }

        if (CollectionUtils.isEmpty(viewModel.userInfo)) return;
        //构造拨打电话对象
        ReqCallInfo callInfo = new ReqCallInfo(viewModel.userInfo.getUserExtInfo().getUserId(),
                contactId, viewModel.userInfo.getUserExtInfo().getRegSource());
        // Caller details come from callUserInfo when it is non-empty, otherwise from userInfo's
        // name and avatar.
        if (CollectionUtils.isNotEmpty(viewModel.callUserInfo)) {
            callInfo.setCallInfo(viewModel.callUserInfo.getNickName(), viewModel.callUserInfo.getFace(),
                    viewModel.callUserInfo.getTags());
        } else {
            callInfo.setToUserName(viewModel.userInfo.getName());
            callInfo.setToUserFace(viewModel.userInfo.getAvatar());
        }

        callInfo.setPageSource("P00014");
        //拨打电话
        FcChatVideoActivity.startWithReqInfo(this, callInfo);
    }

    /**
     * Only the head of the queue is decoded; the URL stays in the list until svgaCallback removes
     * it on finish.
     */
    public final void playGiftAnimation() {
        //未在播放且队列中存在url时，播放队首的动画
        if (!binding.mSvgaImage.isAnimating() && urlList.size() != 0) {
            SVGAParser parser = new SVGAParser(this); //构造解析器
            parser.decodeFromURL(urlList.get(0), new SVGAParser.ParseCompletion() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.P)
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem); //然后将视频的对象转成drawable
                    //设置对应的图片
                    binding.mSvgaImage.setImageDrawable(drawable);
                    //启动播放
                    binding.mSvgaImage.startAnimation();
                }

                @Override
                public void onError() {
                    // A decode failure empties the whole queue, so the next enqueued URL starts a
                    // fresh chain.
                    urlList.clear();
                    LogUtils.error(TAG, "---->SVGAParser onError");
                }
            });
        }
    }

    /**
     * Every widget here routes to onClick, which tells them apart by identity.
     */
    public final void bindClickListeners() {
        binding.backTv.setOnClickListener(this);
        binding.moreTv.setOnClickListener(this);
        binding.chatActivityTextLayout.giftIv.setOnClickListener(this);
        binding.chatActivityTextLayout.pictureIv.setOnClickListener(this);
        binding.chatActivityTextLayout.sendBtn.setOnClickListener(this);
        binding.chatActivityTextLayout.videoCallIv.setOnClickListener(this);
        binding.videoCallSvga.setOnClickListener(this);
        binding.imRechargeGuideTv.setOnClickListener(this);

        // Registering the callback is what advances the gift animation queue after each playback.
        binding.mSvgaImage.setCallback(svgaCallback);
    }

    public SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onFinished() {
            // For a queue of [a, b], finishing a leaves [b] and plays b; finishing b leaves an
            // empty list and the chain stops.
            if (urlList.size() > 0) {
                //移除已经显示的数据
                urlList.remove(0);
            }

            //还存在，需要继续播放
            if (urlList.size() > 0) {
                playGiftAnimation();
            }
        }

        @Override
        public void onStep(int i, double v) {

        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onPause() {

        }
    };

    /**
     * Status 0 shows the recharge area and empty view and hides the tip icon; 1 shows only the tip
     * icon; any other value hides all three.
     */
    public void updateChargeGuideVisibility() {
        binding.rechargeAreaLayout.setVisibility(AccountManager.getInstance().getUserInfo().getUserFirstChargeStatus() == 0 ? View.VISIBLE : View.GONE);
        binding.emptyView.setVisibility(AccountManager.getInstance().getUserInfo().getUserFirstChargeStatus() == 0 ? View.VISIBLE : View.GONE);
        binding.chatActivityTextLayout.chargeTipIv.setVisibility(AccountManager.getInstance().getUserInfo().getUserFirstChargeStatus() == 1 ? View.VISIBLE : View.GONE);
    }

    public void showRechargeDialog() {
        // Reads name and avatar from viewModel.userInfo, so that info needs to be loaded when code
        // 4003 arrives.
        FirstChargeDialog dialog = new FirstChargeDialog(this);
        dialog.setUserInfo(viewModel.userInfo.getName(), viewModel.userInfo.getAvatar());
        dialog.show();
    }


    public void toggleGiftPanel() {
        // Without a network connection neither the gift list nor the balance is requested.
        if (!NetworkUtils.isConnected()) {
            DrawableUtils.showToast(DrawableUtils.getString(R.string.fc_base_net_error));
            return;
        }

        // The first tap loads the gift list, which builds the dialog in showGiftPanel. Later taps
        // only refresh the balance, and updateGiftBalance then reshows the dialog.
        if (giftDialog == null) {
            viewModel.loadGiftList();
        } else {
            viewModel.loadBalance();
        }
    }

    /**
     * Users whose first-charge status is 1 never see the market panel; otherwise the banners give
     * way to it, and marking the adapter as showing lets initView skip the charge guide.
     */
    public void showFirstChargeTips() {
        if (AccountManager.getInstance().getUserInfo().getUserFirstChargeStatus() == 1) return;
        hideBanners();
        binding.chatMsgMarketLayout.marketContentLayout.setVisibility(View.VISIBLE); //首充展示
        messageAdapter.setShowing(true);
    }

    @Override
    public void onClick(View v) {
        // Each branch records its tracking event before acting.
        if (v == binding.backTv) {
            onEvent("E00061");
            finish();
        } else if (v == binding.moreTv) {
            onEvent("E00062");
            viewModel.loadUserInfo(contactId);
        } else if (v == binding.chatActivityTextLayout.sendBtn) { //点击进行发送文本对象消息
            trackEvent("E00064", contactId);
            // The trimmed input text is sent; whether the field is cleared depends on what
            // clearInputLiveData later delivers.
            viewModel.sendTextMessage(binding.chatActivityTextLayout.inputEt.getText().toString().trim());
        } else if (v == binding.chatActivityTextLayout.pictureIv) {
            onEvent("E00065");
            // Opens the gallery for a single image with no crop engine; only the real path of the
            // first result is sent, and an empty result or cancel sends nothing.
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setCropEngine((com.luck.picture.lib.engine.CropFileEngine) null)
                    .setImageEngine(PictureImageEngine.getInstance())
                    .setMaxSelectNum(1)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            if (CollectionUtils.isNotEmpty(result)) {
                                viewModel.sendImageMessage(result.get(0).getRealPath());
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else if (v == binding.chatActivityTextLayout.giftIv) {
            onEvent("E00066");
            // The keyboard is closed before the gift panel may open over it.
            DrawableUtils.hideKeyboard(this);
            toggleGiftPanel();
        } else if (v == binding.chatActivityTextLayout.videoCallIv || v == binding.videoCallSvga) {
            trackEvent("E00220", contactId);
            startVideoCall();
        } else if (v == binding.imRechargeGuideTv) {
            trackEvent("E00219", contactId);
            navigateToRecharge();
        }
    }

    @Override
    public void onClickListener(View view, ChatViewHolderBase holder) {
        // Chat items are told apart by the clicked view's resource id.
        if (view.getId() == R.id.nim_message_item_translation) {
            viewModel.translateMessage(holder);
        } else if (view.getId() == R.id.message_item_portrait_left) {
            // Until the contact's user info and its extended info are loaded, a tap on their
            // portrait only shows the loading indicator.
            if (CollectionUtils.isEmpty(viewModel.userInfo) || CollectionUtils.isEmpty(viewModel.userInfo.getUserExtInfo())) {
                showLoading();
                return;
            }
            // 系统消息
            if (contactId.equals(AppConfigManager.getInstance().getConfig().getSystemNotifyId()))
                return;

            FcPersonActivity.start(this, viewModel.userInfo.getUserExtInfo().getUserId());

        } else if (view.getId() == R.id.message_item_portrait_right) {
            // 我的主页
            Bundle bundle = new Bundle();
            // The right-hand portrait is the current user, so it opens their own user center.
            bundle.putString("userId", AccountManager.getInstance().getUserInfo().getUserId());
            launchActivity(FcUserCenterActivity.class, bundle);

        } else if (view.getId() == R.id.message_item_top_up) {
            navigateToRecharge();
        } else if (view.getId() == R.id.video_record_cl) {
            // The event carries the contact's user id only once user info has loaded; the call is
            // attempted either way.
            if (CollectionUtils.isEmpty(viewModel.userInfo)) {
                onEvent("E00103");
            } else {
                trackEvent("E00103", viewModel.userInfo.getUserExtInfo().getUserId());
            }
            startVideoCall();
        }

    }

    @Override
    public void onMarketMsgListener(int size, IMMessage imMessage, List<MsgReplyInfo> replyInfoList) {
        // Incoming market messages first switch the screen to the first-charge tips, then fill the
        // adapter with the message text and its reply options.
        showFirstChargeTips();
        messageAdapter.setData(imMessage.getContent(), replyInfoList, imMessage);
    }

    @Override
    public void onMarketMsgReply(IMMessage imMessage) {
        // The delay is a random whole number of seconds from StringUtils.randomInt(2, 5),
        // converted to milliseconds; for example 3 gives 3000 ms.
        int sec = StringUtils.randomInt(2, 5); //随机延迟
        // Posted on the chat panel's UI handler so the resend runs on that handler's thread after
        // the delay.
        viewModel.chatPanel.uiHandler.postDelayed(() -> resendMessage(imMessage), sec * 1000L);
    }

    @Override
    public void onDestroy() {
        // The chat panel is torn down before the base class finishes destroying the activity.
        viewModel.chatPanel.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page timing opened in onResume.
        onPageEnd("P00014");

        DrawableUtils.hideKeyboard(this);
        // Clearing focus also fires onInputFocusChanged, which disables the send button.
        binding.chatActivityTextLayout.inputEt.clearFocus();
        // Pairs with onResume: while paused, no account is marked as the one being chatted with.
        NIMClient.getService(MsgService.class) //停止聊天窗和联系人的关联
                .setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageStart("P00014");

        viewModel.chatPanel.onResume();
        // Marks this contact as the active one-to-one conversation for as long as the activity
        // stays resumed.
        NIMClient.getService(MsgService.class).setChattingAccount(contactId, SessionTypeEnum.P2P);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The view model sees the chat as visible from onStart until onStop, a wider span than
        // resume to pause.
        viewModel.setChatVisible(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        viewModel.setChatVisible(false);
    }

}
