package com.ralmelia.line.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.cechat.face.R;
import com.mirage.platform.entity.VideoCallInfo;
import com.mirage.platform.jsondata.Result;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;
import com.ralmelia.line.model.billing.PayEvent;
import com.ralmelia.line.model.billing.SkusEvent;
import com.ralmelia.line.model.chat.ReqCallInfo;
import com.ralmelia.line.model.order.PayInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bus.RxBus;
import l2.CallInviteDialog;
import manager.AccountManager;
import u7.GsonHolder;
import u7.MessageSender;
import util.JsonUtils;

/** Job 46 (Google Play purchase), job 45 (call back after the purchase), job 63 (first-charge notice). */
public class FcMainPurchaseTest extends MainTestBase {

    /** Asks the main screen to pay for the sku, as the recharge page does; the answers, the first one awaited. */
    static List<String> pay(String sku, Purchase purchase) {
        if (purchase != null) BillingClient.setNextPurchaseForTest(purchase);
        List<String> results = new ArrayList<>();
        RxBus.getInstance().post(new PayEvent(JsonUtils.fromJson("{\"sku\":\"" + sku + "\",\"orderID\":\"o-" + sku + "\"}", PayInfo.class), r -> results.add(r.toJsonStr())));
        idleUntil(() -> !results.isEmpty());
        return results;
    }

    static Purchase purchase(String sku) throws Exception {
        return new Purchase("{\"orderId\":\"GPA." + System.nanoTime() + "\",\"productId\":\"" + sku + "\",\"purchaseToken\":\"pt-" + System.nanoTime() + "\",\"acknowledged\":false}", "");
    }

    double balance() {
        return post("api/v1/wallet/info/getUserBalance", AccountManager.getInstance().getLoginInfo().getToken(), "{}").get("balance").getAsDouble();
    }

    @Test
    public void aPurchaseIsAcknowledgedAndCreditsTheCoins() throws Exception {
        startMain();
        assertTrue(pay("coins_100", purchase("coins_100")).get(0).contains("\"code\":\"200\""));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fc_base_pay_success), ShadowToast.getTextOfLatestToast());
        assertEquals(600, balance(), 0.001);
    }

    @Test
    public void theSkuListAnswersWithTheStoreProducts() {
        startMain();
        Result[] result = new Result[1];
        RxBus.getInstance().post(new SkusEvent(Arrays.asList("coins_100", "coins_600"), r -> result[0] = r));
        idleUntil(() -> result[0] != null);
        String json = result[0].toJsonStr();
        assertTrue(json, json.contains("\"code\":\"200\"") && json.contains("\"productId\":\"coins_600\""));
    }

    @Test
    public void anUnpaidFlowFailsThePaymentAndCreditsNothing() throws Exception {
        startMain();
        assertTrue(pay("coins_100", null).get(0).contains("\"code\":\"1\""));
        assertEquals(500, balance(), 0.001);
    }

    @Test
    public void afterAPurchaseTheCutCallIsOfferedAgain() throws Exception {
        startMain();
        MessageSender.send(GsonHolder.getInstance().createCallMessage(JsonUtils.toJson(new VideoCallInfo("20001", "provider", "im20001", null, "Lily"))));
        pay("coins_100", purchase("coins_100"));
        CallInviteDialog dialog = (CallInviteDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(utils.StringUtils.isEmpty(MessageSender.get(GsonHolder.getVideoCallKey())));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted();
        assertEquals(FcChatVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20001", ((ReqCallInfo) next.getSerializableExtra("callInfo")).getToUserId());
    }

    @Test
    public void theFirstChargeNoticeMarksTheUserAsCharged() {
        startMain();
        assertEquals(0, AccountManager.getInstance().getUserInfo().getUserFirstChargeStatus());
        post("api/v1/wallet/googlePay/googlePayNotify", AccountManager.getInstance().getLoginInfo().getToken(), "{\"rcOrderId\":\"web-1\",\"productId\":\"coins_100\"}");
        idleUntil(() -> AccountManager.getInstance().getUserInfo().getUserFirstChargeStatus() == 1);
    }
}
