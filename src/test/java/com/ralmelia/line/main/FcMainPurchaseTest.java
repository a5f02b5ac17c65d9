/*
 * Drives Google Play purchases through the recharge page the app opens from a chat. A test reaches
 * the H5 page through the main screen and the chat's recharge guide. It then calls the page's
 * AppBilling JavaScript interface directly and reads the script the app evaluates in reply. A
 * purchase is queued on BillingClient before paying, and the balance route checks the credit: it
 * stays 500 without a purchase and becomes 600 after coins_100.
 */
package com.ralmelia.line.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.cechat.face.R;
import com.mirage.platform.entity.VideoCallInfo;
import com.mirage.platform.h5.H5Activity;
import com.ralmelia.line.cwbiz.chat.FcChatActivity;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;
import com.ralmelia.line.cwbiz.main.FcMainActivity;
import com.ralmelia.line.model.chat.ReqCallInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.Consumer;

import dialog.CallInviteDialog;
import manager.AccountManager;
import store.KeyValueStore;
import store.StoreKeys;
import util.JsonUtils;

/** A Google Play purchase through the recharge page, the call back after the purchase and the first-charge notice. */
public class FcMainPurchaseTest extends MainTestBase {

    /** The recharge page as the app opens it: main screen → chat with Lily → its recharge guide. */
    WebView rechargePage(FcMainActivity main) {
        // Opens the chat with im20001 through its start helper, then starts the intent that helper
        // produced.
        FcChatActivity.start(main, "im20001");
        Activity chat = start(FcChatActivity.class, nextStarted());
        TextView guide = chat.findViewById(R.id.im_recharge_guide_tv);
        // The guide is shown only after the chat has loaded, so it is polled before the click.
        idleUntil(guide::isShown);
        guide.performClick();
        H5Activity page = start(H5Activity.class, nextStarted());
        // The page's WebView is the first child of the activity's content view.
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Calls the page's billing interface as its script does; returns the script the app answers with. */
    static String callPage(WebView page, Consumer<H5Activity.BillingBridge> call) {
        ShadowWebView shadow = shadowOf(page);
        // Taken before the call so the reply can be told apart from any earlier script.
        String before = shadow.getLastEvaluatedJavascript();
        call.accept((H5Activity.BillingBridge) shadow.getJavascriptInterface("AppBilling"));
        idleUntil(() -> shadow.getLastEvaluatedJavascript() != before); // a new answer, even an equal one
        return shadow.getLastEvaluatedJavascript();
    }

    /** Pays for the sku on the recharge page; the page's answer. */
    static String pay(WebView page, String sku, Purchase purchase) {
        // With null, no purchase is queued and the flow must fail with code "1".
        if (purchase != null) BillingClient.setNextPurchaseForTest(purchase);
        // The pay request carries the sku and an order id of "o-" plus the sku.
        return callPage(page, bridge -> bridge.pay("{\"sku\":\"" + sku + "\",\"orderID\":\"o-" + sku + "\"}"));
    }

    static Purchase purchase(String sku) throws Exception {
        // nanoTime makes the order id and purchase token differ on each call; acknowledged is
        // false, so the app must acknowledge the purchase itself; the signature is empty.
        return new Purchase("{\"orderId\":\"GPA." + System.nanoTime() + "\",\"productId\":\"" + sku + "\",\"purchaseToken\":\"pt-" + System.nanoTime() + "\",\"acknowledged\":false}", "");
    }

    double balance() {
        return post("api/v1/wallet/info/getUserBalance", AccountManager.getInstance().getLoginInfo().getToken(), "{}").get("balance").getAsDouble();
    }

    @Test
    public void aPurchaseIsAcknowledgedAndCreditsTheCoins() throws Exception {
        String answer = pay(rechargePage(startMain()), "coins_100", purchase("coins_100"));
        // The reply must call onPayResult with code "200", show the pay-success toast and raise
        // the balance from 500 to 600.
        assertTrue(answer, answer.startsWith("onPayResult(") && answer.contains("\"code\":\"200\""));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fc_base_pay_success), ShadowToast.getTextOfLatestToast());
        assertEquals(600, balance(), 0.001);
    }

    @Test
    public void theSkuListAnswersWithTheStoreProducts() {
        String json = callPage(rechargePage(startMain()), bridge -> bridge.querySkus("[\"coins_100\",\"coins_600\"]"));
        // The sku list reply must call onSkusResult with code "200" and include coins_600.
        assertTrue(json, json.startsWith("onSkusResult(") && json.contains("\"code\":\"200\"") && json.contains("\"productId\":\"coins_600\""));
    }

    @Test
    public void anUnpaidFlowFailsThePaymentAndCreditsNothing() throws Exception {
        assertTrue(pay(rechargePage(startMain()), "coins_100", null).contains("\"code\":\"1\""));
        assertEquals(500, balance(), 0.001);
    }

    @Test
    public void afterAPurchaseTheCutCallIsOfferedAgain() throws Exception {
        WebView page = rechargePage(startMain());
        // A saved video call to user 20001 stands for a call cut short for lack of coins. After
        // paying, the app must offer it again in a CallInviteDialog, clear the saved key, and on
        // confirm start a video call to 20001.
        KeyValueStore.put(StoreKeys.getInstance().videoCallEntry(JsonUtils.toJson(new VideoCallInfo("20001", "provider", "im20001", null, "Lily"))));
        pay(page, "coins_100", purchase("coins_100"));
        CallInviteDialog dialog = (CallInviteDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(utils.StringUtils.isEmpty(KeyValueStore.get(StoreKeys.getVideoCallKey())));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted();
        assertEquals(FcChatVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20001", ((ReqCallInfo) next.getSerializableExtra("callInfo")).getToUserId());
    }

    @Test
    public void theFirstChargeNoticeMarksTheUserAsCharged() {
        startMain();
        // The user's first-charge status starts at 0 and must become 1 after the backend gets the
        // notice of a web order.
        assertEquals(0, AccountManager.getInstance().getUserInfo().getUserFirstChargeStatus());
        post("api/v1/wallet/googlePay/googlePayNotify", AccountManager.getInstance().getLoginInfo().getToken(), "{\"rcOrderId\":\"web-1\",\"productId\":\"coins_100\"}");
        idleUntil(() -> AccountManager.getInstance().getUserInfo().getUserFirstChargeStatus() == 1);
    }
}
