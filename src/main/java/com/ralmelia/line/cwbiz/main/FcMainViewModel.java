/*
 * Main-screen view model that turns app-wide bus events and real-time messaging notices into
 * single-shot UI events, navigation and server calls. onCreate registers this object as an
 * RtmNotifyListener and subscribes to seven RxBus event types. onDestroy undoes both, so the two
 * calls must stay paired. Most bus events are forwarded to SingleLiveEvent fields. Call invites
 * and forced logouts are acted on directly. Network results from ApiService come back through the
 * same events: purchase acknowledgement, invite rejection, ending a talk, menu loading and the RTM
 * token. The context field must be set through setContext before any path that starts a chat
 * activity.
 */
package com.ralmelia.line.cwbiz.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.ralmelia.line.cwbiz.chat.FcChatCallActivity;
import com.ralmelia.line.cwbiz.chat.FcChatMarketActivity;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;
import com.ralmelia.line.cwbiz.init.FcLaunchActivity;
import com.ralmelia.line.cwbiz.match.FcMatchRandomActivity;
import com.ralmelia.line.model.billing.PayEvent;
import com.ralmelia.line.model.billing.SkusEvent;
import com.ralmelia.line.model.chat.ChargeStatusInfo;
import com.ralmelia.line.model.chat.InviteEventInfo;
import com.ralmelia.line.model.chat.TalkChannelInfo;
import com.ralmelia.line.model.init.ConfigCollection;
import com.ralmelia.line.model.init.PopsInfo;
import com.ralmelia.line.model.login.RtmLoginInfo;
import com.ralmelia.line.model.main.MainInfo;
import com.ralmelia.line.model.match.CustomMatchInfo;
import com.ralmelia.line.model.match.MatchEventInfo;
import com.ralmelia.line.model.match.RtmMatchInfo;
import com.ralmelia.line.model.match.RtmNotifyInfo;
import com.ralmelia.line.model.rtc.RtmMarketCallInfo;
import com.mirage.platform.base.BaseViewModel;
import com.mirage.platform.bus.event.SingleLiveEvent;
import com.mirage.platform.entity.AppStateInfo;
import com.mirage.platform.entity.ErrorItem;
import com.mirage.platform.entity.LoginStateEvent;
import com.mirage.platform.entity.NullResult;
import com.mirage.platform.entity.StateChangeInfo;
import com.mirage.platform.h5.H5Activity;

import api.ApiService;

import manager.AccountManager;
import config.AppConfigManager;

import stack.ActivityStack;

import manager.SessionManager;

import bus.DisposableUtils;
import bus.RxBus;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import app.rtm.RtmManager;
import app.rtm.RtmNotifyListener;

import analytics.Analytics;

import io.reactivex.disposables.Disposable;

import net.ApiCallback;
import net.Schedulers;

import utils.CollectionUtils;
import util.JsonUtils;
import util.LogUtils;
import util.ResourceTextUtil;
import utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FcMainViewModel extends BaseViewModel<ApiService> implements RtmNotifyListener {
    public String tag = FcMainViewModel.class.getSimpleName();
    /**
     * Passed to endTalk by closeMatch, so it must be assigned before closeMatch is called.
     */
    public String talkId;
    /**
     * The subscription handles are kept as fields so that onDestroy can pass the same instances to
     * DisposableUtils.remove.
     */
    public Disposable stateChangeSub;
    public Disposable matchEventSub;
    public Disposable loginStateSub;
    public Disposable inviteEventSub;
    public Disposable appStateSub;
    public Disposable paySub;
    public Disposable skusSub;
    /**
     * Used to start the chat activities; it stays null until setContext is called.
     */
    public Context context;
    /**
     * Set only by handleMatchNotify, to the last match notice that was posted rather than ignored;
     * nothing in this class clears it.
     */
    public RtmNotifyInfo pendingNotify;

    public SingleLiveEvent<MainInfo> mainInfoEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    //状态切换
    public SingleLiveEvent<StateChangeInfo> stateChangeEvent = new SingleLiveEvent<>();

    //匹配
    public SingleLiveEvent<MatchEventInfo> matchEvent = new SingleLiveEvent<>();

    //应用处于前后台状态
    public SingleLiveEvent<AppStateInfo> appStateEvent = new SingleLiveEvent<>();

    // loading状态
    public SingleLiveEvent<Boolean> loadingEvent = new SingleLiveEvent<>();

    /**
     * 支付结果通知
     */
    public SingleLiveEvent<PayEvent> payEvent = new SingleLiveEvent<>();

    /**
     * sku信息通知
     */
    public SingleLiveEvent<SkusEvent> skusEvent = new SingleLiveEvent<>();


    /**
     * Each bus subscription forwards with postValue, which may be called from a background thread,
     * so the RxBus emitting thread does not matter here. Each handle is also registered with
     * DisposableUtils.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onCreate() {
        RtmManager.getInstance().addListener(this);

        stateChangeSub = RxBus.getInstance().toObservable(StateChangeInfo.class).subscribe(info -> postStateChange(info));
        matchEventSub = RxBus.getInstance().toObservable(MatchEventInfo.class).subscribe(info -> postMatchEvent(info));
        inviteEventSub = RxBus.getInstance().toObservable(InviteEventInfo.class).subscribe(info -> handleInvite(info));
        loginStateSub = RxBus.getInstance().toObservable(LoginStateEvent.class).subscribe(loginStateEvent -> handleLoginState(loginStateEvent));
        appStateSub = RxBus.getInstance().toObservable(AppStateInfo.class).subscribe(appStateInfo -> postAppState(appStateInfo));
        paySub = RxBus.getInstance().toObservable(PayEvent.class).subscribe(payEvent -> postPay(payEvent));
        skusSub = RxBus.getInstance().toObservable(SkusEvent.class).subscribe(skusEvent -> postSkus(skusEvent));

        DisposableUtils.add(stateChangeSub);
        DisposableUtils.add(matchEventSub);
        DisposableUtils.add(inviteEventSub);
        DisposableUtils.add(loginStateSub);
        DisposableUtils.add(appStateSub);
        DisposableUtils.add(paySub);
        DisposableUtils.add(skusSub);

    }

    /**
     * Mirrors onCreate step for step; without this, a destroyed view model would keep getting RTM
     * notices and bus events and posting them to dead observers.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onDestroy() {
        RtmManager.getInstance().removeListener(this);
        DisposableUtils.remove(stateChangeSub);
        DisposableUtils.remove(matchEventSub);
        DisposableUtils.remove(inviteEventSub);
        DisposableUtils.remove(loginStateSub);
        DisposableUtils.remove(appStateSub);
        DisposableUtils.remove(paySub);
        DisposableUtils.remove(skusSub);
    }

    public FcMainViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
    }

    /**
     * 切换状态的时候状态已发生改变
     */
    private void postStateChange(StateChangeInfo info) {
        // Events that CollectionUtils.isEmpty reports as empty are dropped instead of posted.
        if (CollectionUtils.isEmpty(info)) {
            return;
        }
        stateChangeEvent.postValue(info);
    }

    /**
     * 匹配通知
     */
    private void postMatchEvent(MatchEventInfo info) {
        if (CollectionUtils.isEmpty(info)) {
            return;
        }
        matchEvent.postValue(info);
    }

    /**
     * Only two codes act. For 70005 (incoming call) the current top activity decides. On the video
     * chat page the invite is ignored. On the call page it is rejected with reason "4". Otherwise
     * the call page is opened as a non-market chat. Code 70010 logs out the same way as
     * handleLoginState. Any other code is ignored.
     */
    private void handleInvite(InviteEventInfo info) {
        Activity activity;
        if (CollectionUtils.isEmpty(info)) {
            return;
        }
        if (70005 == info.getEventCode()) {//有通话呼入
            activity = ActivityStack.getInstance().currentActivity();
            if (activity instanceof FcChatVideoActivity) {
                return;
            }

            if (activity instanceof FcChatCallActivity) {//已在通话页面时直接拒绝
                // Returns right after rejecting, so no second call page is opened on top of the
                // current one.
                rejectInvite(info.getChannelInfo(), "4");
                return;
            }

            openChatActivity(info.getChannelInfo(), false);

        } else if (70010 == info.getEventCode()) {
            returnToLaunch();
        }


    }

    /**
     * Only code 70010 acts, sending the user back to the launch page. Other codes are ignored.
     */
    private void handleLoginState(LoginStateEvent loginStateEvent) {
        if (70010 == loginStateEvent.getCode()) {
            returnToLaunch();
        }
    }

    /**
     * 应用处于前后台状态
     */
    private void postAppState(AppStateInfo info) {
        if (CollectionUtils.isEmpty(info)) {
            return;
        }
        appStateEvent.postValue(info);
    }

    /**
     * Unlike the state and match handlers, there is no empty check; every pay event is posted as
     * received.
     */
    private void postPay(PayEvent info) {
        payEvent.postValue(info);
    }

    private void postSkus(SkusEvent skusEvent1) {
        skusEvent.postValue(skusEvent1);
    }

    /**
     * Sends the order id and the original purchase JSON to the server. Analytics get E00611 at the
     * start, E00612 on success and E00613 on failure, with the code and message. Failures retry by
     * calling this method again while retryCount is above zero. retryCount is a single field, so
     * acknowledgements in flight at the same time draw on the same count.
     */
    @SuppressLint("CheckResult")
    public void ackPurchase(final Purchase purchase) {
        String rcOrderId = purchase.getOrderId();
        String receiptObj = purchase.getOriginalJson();
        Analytics.getInstance().onEvent("E00611", "click", null);
        ((ApiService) apiService).notifyPurchase(rcOrderId, receiptObj)
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<NullResult>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.error(tag, "-->ackNotifyServer errorCode:" + errorCode + ", errorMsg:" + errorMsg);
                        Map paramsMap = new HashMap();
                        paramsMap.put("errorCode", errorCode);
                        paramsMap.put("errorMsg", errorMsg);
                        Analytics.getInstance().onEvent("E00613", "click", JsonUtils.toJson(paramsMap));
                        // Trace with the default count of 2: the first failure lowers it to 1 and
                        // retries, the second lowers it to 0 and retries, and the third resets it
                        // to 2 and posts null. That makes three server calls in all.
                        if (retryCount == 0) {
                            resetRetryCount();
                            purchaseEvent.postValue(null);
                        } else {
                            retryCount--;
                            ackPurchase(purchase);
                        }
                    }

                    @Override
                    public void onSuccess(NullResult nullResult) {
                        Analytics.getInstance().onEvent("E00612", "click", null);
                        // The counter is reset on success too, so the next purchase starts with
                        // the full two retries.
                        resetRetryCount();
                        purchaseEvent.postValue(purchase);
                    }
                });
    }

    /**
     * 商城支付成功回调通知服务后
     */
    public SingleLiveEvent<Purchase> purchaseEvent = new SingleLiveEvent<>();

    /**
     * Remaining retries for ackPurchase. The value 2 allows up to three notifyPurchase calls per
     * purchase.
     */
    public int retryCount = 2;

    public void resetRetryCount() {
        this.retryCount = 2;
    }

    /**
     * Returns null when the main info has no home-page pops. Otherwise it returns a new list,
     * possibly empty, of pops whose page code equals pageCode, in their original order. pageCode
     * must not be null because equals is called on it. For example, codes "home", "mine", "home"
     * with pageCode "home" give two entries.
     */
    public List<PopsInfo> filterPopsByPage(String pageCode, MainInfo mainInfo) {

        if (CollectionUtils.isEmpty(mainInfo.getHomePagePops())) {
            return null;
        }

        List<PopsInfo> popsInfos = new ArrayList<>();

        for (PopsInfo p : mainInfo.getHomePagePops()) {
            if (pageCode.equals(p.getPageCode())) {
                popsInfos.add(p);
            }
        }
        return popsInfos;
    }
    public List<PopsInfo> getPopsInfos() {
        // Read from the app config on every call, so the result follows the current config rather
        // than a cached copy.
        return AppConfigManager.getInstance().getConfig().getPopsInfos();
    }
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns true as soon as any recharge URL passes isRechargeUrlMatched. If none does, it
     * returns true when any secure domain fails isSecureDomain. An empty recharge list returns
     * false at once, without checking the secure domains. For example, recharge URLs ["a"] with no
     * match and an empty secure list give false.
     */
    public boolean needsDomainCheck(ConfigCollection configInfo) {
        if (CollectionUtils.isEmpty(configInfo.getRechargeUrl())) {
            return false;
        }
        for (String rechargeUrl : configInfo.getRechargeUrl()) {
            if (ResourceTextUtil.isRechargeUrlMatched(rechargeUrl)) {
                return true;
            }
        }
        if (CollectionUtils.isEmpty(configInfo.getSecureDomain())) {
            return false;
        }
        for (String secure : configInfo.getSecureDomain()) {
            if (!ResourceTextUtil.isSecureDomain(secure)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on the event type, ignoring case. Unrecognised types are ignored. Each branch
     * casts the payload to the type it expects, so a payload of another type throws
     * ClassCastException.
     */
    @Override
    public void onNotify(RtmNotifyInfo rtmNotifyInfo) {
        if (CollectionUtils.isEmpty(rtmNotifyInfo)) {
            return;
        }

        if ("RTC_SALES_NOTICE".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
            openMarketChat(rtmNotifyInfo);
        } else if ("RTC_EVENT_SALES_CALL".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
            handleSalesCall(rtmNotifyInfo);
        } else if ("RTM_EVENT_STRATEGY_MESSAGE_RECHARGE_SUCCESS".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
            ChargeStatusInfo chargeStatusInfo = (ChargeStatusInfo) rtmNotifyInfo.getPayload();
            if (CollectionUtils.isEmpty(chargeStatusInfo)) {
                return;
            }
            // Only the exact string "1" sets the first-charge status to 1; any other value, null
            // included, sets 0.
            if ("1".equals(chargeStatusInfo.getUserFirstChargeStatus())) {
                AccountManager.getInstance().setFirstChargeStatus(1);
            } else {
                AccountManager.getInstance().setFirstChargeStatus(0);
            }
            // The charge info is re-posted on RxBus so other subscribers learn of the recharge
            // after the account flag is already updated.
            RxBus.getInstance().post(chargeStatusInfo);
        } else if ("RTC_MATCH_NOTIFY".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
            handleMatchNotify(rtmNotifyInfo);
        }


    }

    /**
     * The payload must be an RtmMarketCallInfo. Unlike openChatActivity, this path starts the
     * market page without checking whether a chat page already exists.
     */
    public void openMarketChat(RtmNotifyInfo rtmNotifyInfo) {
        TalkChannelInfo talkChannelInfo = TalkChannelInfo.convertMarketCall(rtmNotifyInfo);
        String type = ((RtmMarketCallInfo) rtmNotifyInfo.getPayload()).getType();
        FcChatMarketActivity.startWithType(context, talkChannelInfo, type);
    }

    /**
     * When the top page is an H5Activity, the market call opens only if the config collection is
     * non-empty and needsDomainCheck returns false. On any other page it always goes to
     * openChatActivity, which may still skip it.
     */
    public void handleSalesCall(RtmNotifyInfo rtmNotifyInfo) {
        Activity activity;
        activity = ActivityStack.getInstance().currentActivity();
        if (activity instanceof H5Activity) {
            boolean hasConfig = CollectionUtils.isNotEmpty(AppConfigManager.getInstance().getConfig().getConfigCollection());
            if (hasConfig && !needsDomainCheck(AppConfigManager.getInstance().getConfig().getConfigCollection())) {
                openChatActivity(TalkChannelInfo.convertMarketCall(rtmNotifyInfo), true);
            }
        } else {
            openChatActivity(TalkChannelInfo.convertMarketCall(rtmNotifyInfo), true);
        }
    }

    /**
     * Nothing opens while a video chat page is anywhere in the stack. Market calls are also
     * skipped when a market page exists. Non-market calls start the call page without a stack
     * check; handleInvite has already checked the top page.
     */
    public void openChatActivity(TalkChannelInfo talkChannelInfo, boolean isMarket) {
        if (ActivityStack.getInstance().isActivityExist(FcChatVideoActivity.class))
            return;
        if (isMarket) {
            if (ActivityStack.getInstance().isActivityExist(FcChatMarketActivity.class)) {
                return;
            }
            FcChatMarketActivity.start(context, talkChannelInfo);
        } else
            FcChatCallActivity.start(context, talkChannelInfo);
    }

    /**
     * 返回主程序入口
     */
    public void returnToLaunch() {
        // Finishes every tracked activity except FcMainActivity, skipping null entries. It then
        // clears the session and the account data before the launch page is started, and finally
        // finishes the current page through the inherited startActivity and finish.
        List<Activity> activities = ActivityStack.getActivities();
        for (Activity activity : activities) {
            if ((activity instanceof FcMainActivity) || (activity == null)) {
                continue;
            }
            ActivityStack.getInstance().finishActivity(activity);
        }
        SessionManager.getInstance().logout();
        AccountManager.getInstance().clearUserInfo();
        //返回启动页
        startActivity(FcLaunchActivity.class);
        //结束当前Home页面
        finish();
    }

    /**
     * The notice is ignored only when the random-match page both exists and is visible. In every
     * other case the notice is stored in pendingNotify and posted as a match event with code
     * 70001. Its payload must be an RtmMatchInfo.
     */
    public void handleMatchNotify(RtmNotifyInfo rtmNotifyInfo) {
        boolean isAlive;
        boolean isVisible;
        //匹配页面存在且可见时不处理
        isAlive = ActivityStack.getInstance().isActivityExist(FcMatchRandomActivity.class);
        isVisible = FcMatchRandomActivity.isVisible;
        if (isAlive && isVisible) {
            return;
        }
        pendingNotify = rtmNotifyInfo;
        CustomMatchInfo customMatchInfo = CustomMatchInfo.convert((RtmMatchInfo) rtmNotifyInfo.getPayload());
        matchEvent.postValue(new MatchEventInfo(
                70001,
                customMatchInfo
        ));

    }

    @SuppressLint("CheckResult")
    public void rejectInvite(TalkChannelInfo info, String reason) {

        // Both outcomes are only logged; callers get no event either way.
        apiService.rejectInvite(info.getId(), reason)
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<NullResult>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.error(tag, "-->errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                    }

                    @Override
                    public void onSuccess(NullResult nullResult) {
                        LogUtils.error(tag, "-->onRejectInvite success");
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void closeMatch() {
        // loadingEvent receives true on both success and failure. On failure the error item is
        // posted first.
        apiService.endTalk(talkId)
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<NullResult>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                        loadingEvent.postValue(true);
                    }

                    @Override
                    public void onSuccess(NullResult nullResult) {
                        loadingEvent.postValue(true);
                    }
                });
    }

    /**
     * Maps an RTM login error code to an app error. Codes 1, 2, 5, 6, 7, 9 and 101 become 70012,
     * and 3, 4 and 10 become 70013. For example, code 4 posts 70013. Any other code posts nothing.
     */
    public void postErrorForCode(int code) {
        switch (code) {
            case 1:
            case 2:
            case 5:
            case 6:
            case 7:
            case 9:
            case 101:
                errorEvent.postValue(new ErrorItem(70012, ""));
                break;
            case 3:
            case 4:
            case 10:
                errorEvent.postValue(new ErrorItem(70013, ""));
                break;
        }
    }

    @SuppressLint("CheckResult")
    public void loginRtm() {
        // Fetches a fresh RTM token and hands the token and user id to loginRtmWithToken. A
        // failure posts 70012 with the server message and records E00216 with the code.
        apiService.getRtmToken()
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<RtmLoginInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.error(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        errorEvent.postValue(new ErrorItem(70012, errorMsg));
                        Analytics.getInstance().onEvent("E00216", "click", String.valueOf(errorCode));
                    }

                    @Override
                    public void onSuccess(RtmLoginInfo rtmLoginInfo) {
                        loginRtmWithToken(rtmLoginInfo.getToken(), rtmLoginInfo.getUserId());
                    }
                });
    }

    /**
     * Success goes to mainInfoEvent. Failure goes to errorEvent with the server's own code and
     * message, not a mapped one.
     */
    public void loadMainMenuList() {
        apiService.getMainMenuList()
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<MainInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.error(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(MainInfo mainInfo) {
                        LogUtils.debug(tag, "-->getMainMenuList success");
                        mainInfoEvent.postValue(mainInfo);
                    }
                });
    }

    /**
     * An empty token or user id sends the flow back to loginRtm to fetch new ones instead of
     * calling login.
     */
    public void loginRtmWithToken(String token, String userId) {
        if (StringUtils.isEmpty(token) || StringUtils.isEmpty(userId)) {
            loginRtm();
            return;
        }
        // Success only logs and records E00214. A failure records E00215 and passes the SDK error
        // code through postErrorForCode.
        RtmManager.getInstance().login(token, userId, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                LogUtils.debug(tag, "-->rtm login onSuccess");
                Analytics.getInstance().onEvent("E00214", "click", null);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtils.error("room", "-->rtm login onFailure: code=" + errorInfo.getErrorCode() + ", msg=" + errorInfo.getErrorDescription());
                Analytics.getInstance().onEvent("E00215", "click", String.valueOf(errorInfo.getErrorCode()));
                postErrorForCode(errorInfo.getErrorCode());
            }
        });

    }
}
