/*
 * Tests the chat screen end to end for the logged-in demo user: sending text and images, gifts
 * paid from the balance, starting a video call, the block and report menu, translation, the
 * recharge prompts, market quick replies, and the notifications chat. Each test logs in, opens a
 * chat by IM id, and then either drives the screen's views or plays the peer by delivering IM
 * messages through NimHub or backend routes through call. Results are polled with idleUntil. Row
 * checks use positions relative to the count taken before the action, and the row, texts and
 * dialog helpers read what the screen shows.
 */
package com.ralmelia.line.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;
import com.ralmelia.line.model.chat.ReqCallInfo;
import com.ralmelia.line.model.chat.SystemUnreadCountEventInfo;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import bus.RxBus;
import gift.GiftDialog;
import io.reactivex.disposables.Disposable;
import manager.AccountManager;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cechat.face.R;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.ralmelia.line.cwbiz.chat.FcChatActivity;

import org.junit.Test;

import java.util.List;

/** The chat screen with a provider (Lily, im20001) and the notification chat. */
public class FcChatActivityTest extends ChatTestBase {

    /**
     * The chat is started from home as the app does, then built from the queued intent. The filled
     * title shows that the contact's details have loaded.
     */
    Activity openChat(String contactId) throws Exception {
        FcChatActivity.start(home, contactId);
        Activity chat = start(nextStarted());
        TextView title = chat.findViewById(R.id.name_tv);
        idleUntil(() -> title.length() > 0);
        return chat;
    }

    static RecyclerView list(Activity chat) {
        // The message list is taken as the first child of the list container.
        return (RecyclerView) ((ViewGroup) chat.findViewById(R.id.message_activity_list_view_container)).getChildAt(0);
    }

    /** Rows the message list holds (the IM store keeps earlier tests' messages). */
    static int rows(Activity chat) {
        return list(chat).getAdapter().getItemCount();
    }

    /** The peer's messages with the demo user, read on the IM stand-in as the peer (its IM login). */
    List<IMMessage> peerMessages(String account) throws Exception {
        JsonObject peer = peer(account);
        // Logging in as the peer switches the process's IM session, so a caller that continues as
        // the demo user must log back in, as sendText_reachesPeer does.
        NIMClient.getService(AuthService.class).login(new LoginInfo(peer.get("imId").getAsString(), peer.get("imToken").getAsString()));
        Object[] got = new Object[1];
        // This queries the P2P session with im10001 from an empty anchor at time 0, up to 100
        // messages. Callers take the last element as the newest message.
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage("im10001", SessionTypeEnum.P2P, 0),
                QueryDirectionEnum.QUERY_OLD, 100, true).setCallback(new RequestCallback<List<IMMessage>>() {
            // Every outcome fills got[0], so the wait always ends, and a failure code or exception
            // then breaks the cast below and fails the test.
            public void onSuccess(List<IMMessage> r) { got[0] = r; }
            public void onFailed(int code) { got[0] = code; }
            public void onException(Throwable e) { got[0] = e; }
        });
        idleUntil(() -> got[0] != null);
        @SuppressWarnings("unchecked") List<IMMessage> messages = (List<IMMessage>) got[0];
        return messages;
    }

    @Test
    public void sendText_reachesPeer() throws Exception {
        loginDemo();
        Activity chat = openChat("im20001");
        String demoImToken = AccountManager.getInstance().getLoginInfo().getImToken();
        assertEquals("Lily", ((TextView) chat.findViewById(R.id.name_tv)).getText().toString());
        EditText input = chat.findViewById(R.id.editTextMessage);
        View send = chat.findViewById(R.id.buttonSendMessage);
        input.requestFocus();
        // Whitespace-only text keeps send disabled, and the text that is sent is trimmed: " Hello
        // Lily " arrives as "Hello Lily".
        input.setText("   ");
        assertFalse(send.isEnabled());
        input.setText(" Hello Lily ");
        assertTrue(send.isEnabled());
        int rows = rows(chat);
        send.performClick();
        idleUntil(() -> input.length() == 0 && rows(chat) == rows + 1);
        List<IMMessage> got = peerMessages("lily");
        IMMessage last = got.get(got.size() - 1);
        assertEquals("Hello Lily", last.getContent());
        // The direction is In because the message is read from the peer's side.
        assertEquals(MsgDirectionEnum.In, last.getDirect());
        // The IM session is switched back to the demo user, so the reply below is delivered to the
        // open chat.
        NIMClient.getService(AuthService.class).login(new LoginInfo("im10001", demoImToken));
        JsonObject reply = new JsonObject();
        reply.addProperty("toImId", "im10001");
        reply.addProperty("content", "Hi!");
        // The reply goes through the backend's IM send route with the peer's token, as her client
        // would send it.
        call("api/v1/im/message/send", peer("lily").get("token").getAsString(), reply);
        idleUntil(() -> rows(chat) == rows + 2);
        // Zero unread shows that the open chat marks the incoming reply read.
        assertEquals(0, NIMClient.getService(MsgService.class).getTotalUnreadCount());
    }

    @Test
    public void sendImage_fromPickerReachesPeer() throws Exception {
        loginDemo();
        Activity chat = openChat("im20001");
        // the picker drops a tap within 600 ms of the last one on the fake clock, which starts near 0 and moves only with
        // the frames drawn meanwhile: let the window pass
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        int rows = rows(chat);
        chat.findViewById(R.id.picture_button).performClick();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The temporary file's path is given as the media's real path, and its file name becomes
        // the attachment's display name.
        File image = File.createTempFile("pic", ".png");
        LocalMedia media = new LocalMedia();
        media.setRealPath(image.getPath());
        // Calling the selector's result listener directly delivers the pick without driving the
        // picker screen.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(media)));
        idleUntil(() -> rows(chat) == rows + 1);
        List<IMMessage> got = peerMessages("lily");
        IMMessage last = got.get(got.size() - 1);
        assertEquals(MsgTypeEnum.image, last.getMsgType());
        assertEquals(image.getName(), ((ImageAttachment) last.getAttachment()).getDisplayName());
    }

    static AlertDialog dialog() {
        // The wait is for a showing AlertDialog, so a dialog that has already closed is not
        // returned.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks the gift at index in the open gift dialog and sends it. */
    static void sendGift(GiftDialog gifts, int index) {
        // The gift is marked as checked in the list before send is pressed.
        gifts.listView.setItemChecked(index, true);
        gifts.sendButton.performClick();
    }

    @Test
    public void gift_paysFromBalance() throws Exception {
        loginDemo();
        Activity chat = openChat("im20001");
        chat.findViewById(R.id.gift_btn).performClick();
        GiftDialog gifts = (GiftDialog) dialog();
        // The title shows a balance of 500.0, and after the gift at index 0 it shows 490.0, so
        // that gift costs 10. The dialog stays open for further sends.
        idleUntil(() -> "Balance: 500.0".contentEquals(shadowOf(gifts).getTitle()));
        sendGift(gifts, 0);
        idleUntil(() -> "Balance: 490.0".contentEquals(shadowOf(gifts).getTitle()));
        assertTrue(gifts.isShowing());
    }

    @Test
    public void gift_beyondBalanceOpensRecharge() throws Exception {
        loginDemo();
        Activity chat = openChat("im20001");
        chat.findViewById(R.id.gift_btn).performClick();
        GiftDialog gifts = (GiftDialog) dialog();
        // Pressing send with nothing checked only raises the choose-gift toast.
        gifts.sendButton.performClick();
        assertEquals(chat.getString(R.string.fc_gift_choose_gift), ShadowToast.getTextOfLatestToast());
        // The gift at index 3 costs more than the balance, so sending it opens the recharge page
        // tagged with pageSource P00014.
        sendGift(gifts, 3);
        String url = nextStarted().getStringExtra("url");
        assertTrue(url, url.startsWith(backend.getBaseUrl() + "h5/recharge") && url.contains("pageSource=P00014"));
    }

    @Test
    public void videoCall_opensCallScreenForPeer() throws Exception {
        loginDemo();
        Activity chat = openChat("im20001");
        chat.findViewById(R.id.video_chat_btn).performClick();
        Intent intent = nextStarted();
        assertEquals(FcChatVideoActivity.class.getName(), intent.getComponent().getClassName());
        ReqCallInfo info = (ReqCallInfo) intent.getSerializableExtra("callInfo");
        assertEquals("20001", info.getToUserId());
        assertEquals("im20001", info.getImId());
        assertEquals("Lily", info.getToUserName());
        // The call carries the same page source, P00014, as the chat's recharge links.
        assertEquals("P00014", info.getPageSource());
    }

    @Test
    public void more_blocksUnblocksAndReports() throws Exception {
        loginDemo();
        Activity chat = openChat("im20001");
        chat.findViewById(R.id.more_tv).performClick();
        // Menu item 1 blocks the contact, and on the next opening the same item unblocks.
        shadowOf(dialog()).clickOnItem(1);
        idleUntil(() -> chat.getString(R.string.block_success).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject body = new JsonObject();
        body.addProperty("imId", "im20001");
        String token = AccountManager.getInstance().getLoginInfo().getToken();
        // blackStatus is read from the backend as the demo user: "1" means blocked and "0" means
        // unblocked.
        assertEquals("1", call("api/v1/ums/info/queryUserInfoOnIm", token, body).get("blackStatus").getAsString());
        // Resetting the shadow's record makes dialog() wait for the newly opened menu instead of
        // returning the previous one.
        ShadowDialog.reset();
        chat.findViewById(R.id.more_tv).performClick();
        shadowOf(dialog()).clickOnItem(1);
        idleUntil(() -> chat.getString(R.string.unblock_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", call("api/v1/ums/info/queryUserInfoOnIm", token, body).get("blackStatus").getAsString());
        ShadowDialog.reset();
        chat.findViewById(R.id.more_tv).performClick();
        shadowOf(dialog()).clickOnItem(0);
        // Menu item 0 opens the report page with the contact's user id 20001 in the query.
        assertEquals(backend.getBaseUrl() + "h5/report?userId=20001", nextStarted().getStringExtra("url"));
    }

    @Test
    public void translate_showsTranslationUnderMessage() throws Exception {
        loginDemo();
        Activity chat = openChat("im20001");
        int rows = rows(chat);
        // NimHub delivers a message from im20001 to im10001, as an incoming message from the
        // contact.
        NimHub.sendText("im20001", "im10001", "Hola");
        View row = row(chat, rows);
        row.findViewById(R.id.nim_message_item_translation).performClick();
        // Two visible "Hola" texts in the row mean that the translation line shows under the
        // original, here with the same text.
        idleUntil(() -> texts(row, "Hola") == 2);
    }

    /** Visible text views under view showing text. */
    static int texts(View view, String text) {
        // A view that is not visible counts 0, and its children are not searched.
        if (view.getVisibility() != View.VISIBLE) return 0;
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        int n = 0;
        // A group sums its children, so a row showing the message and its translation as "Hola"
        // counts 2.
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += texts(((ViewGroup) view).getChildAt(i), text);
        return n;
    }

    @Test
    public void rechargeGuide_opensRechargePage() throws Exception {
        loginDemo();
        Activity chat = openChat("im20001");
        TextView guide = chat.findViewById(R.id.im_recharge_guide_tv);
        // Before any charge, the guide is shown above the input.
        assertTrue(guide.isShown());
        assertEquals("Recharge to keep chatting", guide.getText().toString());
        guide.performClick();
        String url = nextStarted().getStringExtra("url");
        // The link carries the contact's IM id as userId.
        assertTrue(url, url.contains("h5/recharge") && url.contains("userId=im20001") && url.contains("pageSource=P00014"));
    }

    @Test
    public void firstCharge_swapsRechargeAreaForChargeTip() throws Exception {
        loginDemo();
        Activity chat = openChat("im20001");
        int rows = rows(chat);
        NimHub.sendText("im20001", "im10001", "Still there?");
        // Before the first charge, an incoming message's row offers a top-up.
        assertTrue(row(chat, rows).findViewById(R.id.message_item_top_up).isShown());
        assertFalse(chat.findViewById(R.id.charge_tip_iv).isShown());
        JsonObject order = new JsonObject();
        order.addProperty("rcOrderId", "GPA.1");
        order.addProperty("productId", "coins_100");
        // The payment notify route credits the demo user's order, which counts as the first
        // charge.
        call("api/v1/wallet/googlePay/googlePayNotify", AccountManager.getInstance().getLoginInfo().getToken(), order);
        // After the charge, the charge tip appears and the top-up in the earlier row is removed.
        idleUntil(() -> chat.findViewById(R.id.charge_tip_iv).isShown() && !row(chat, rows).findViewById(R.id.message_item_top_up).isShown());
        assertFalse(chat.findViewById(R.id.recharge_area_ll).isShown());
        sendMarketMessage();
        // The market message's row is awaited, and after a first charge no panel opens for it.
        row(chat, rows + 1);
        assertFalse(chat.findViewById(R.id.chat_msg_market_layout).isShown());
        Activity again = openChat("im20001");
        // A fresh chat screen still hides the top-up, so the charged state outlives the screen
        // instance.
        assertFalse(row(again, rows).findViewById(R.id.message_item_top_up).isShown());
    }

    /** The row at position once the list shows it. */
    static View row(Activity chat, int position) {
        // The test waits until the list has laid out and bound the row, because unbound positions
        // have no holder.
        idleUntil(() -> list(chat).findViewHolderForAdapterPosition(position) != null);
        return list(chat).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lily's market (strategy) message with one quick reply, as the IM service delivers it. */
    static void sendMarketMessage() {
        // The message is built in the session with im10001, and NimHub then delivers it as coming
        // from im20001.
        IMMessage market = MessageBuilder.createTextMessage("im10001", SessionTypeEnum.P2P, "First charge gift for you");
        Map<String, Object> reply = new HashMap<>();
        reply.put("id", "r1");
        reply.put("recordDetailId", "d1");
        reply.put("content", "Tell me more");
        // Quick replies travel in the remote extension under "replyList", and each entry has an
        // id, a recordDetailId and content.
        market.setRemoteExtension(Collections.singletonMap("replyList", Collections.singletonList(reply)));
        NimHub.send("im20001", market);
    }

    @Test
    public void marketMessage_quickReplyClosesPanel() throws Exception {
        loginDemo();
        Activity chat = openChat("im20001");
        sendMarketMessage();
        View panel = chat.findViewById(R.id.chat_msg_market_layout);
        idleUntil(panel::isShown);
        assertEquals("First charge gift for you", ((TextView) chat.findViewById(R.id.tv_msg_market)).getText().toString());
        // The recharge area is hidden while the market panel is shown. Tapping a reply swaps them
        // back.
        assertFalse(chat.findViewById(R.id.recharge_area_ll).isShown());
        RecyclerView replies = chat.findViewById(R.id.rv_msg_market);
        idleUntil(() -> replies.getChildCount() == 1);
        assertEquals(1, texts(replies, "Tell me more"));
        replies.getChildAt(0).performClick();
        assertFalse(panel.isShown());
        assertTrue(chat.findViewById(R.id.recharge_area_ll).isShown());
    }

    @Test
    public void systemNotifications_plainListAndBadgeCleared() throws Exception {
        loginDemo();
        List<Integer> counts = new ArrayList<>();
        // The subscription covers only the opening of the chat, so counts holds just the unread
        // events that opening raises.
        Disposable sub = RxBus.getInstance().toObservable(SystemUnreadCountEventInfo.class).subscribe(e -> counts.add(e.getCount()));
        Activity chat = openChat("im10000");
        sub.dispose();
        // Exactly one event with count 0 shows that opening the notifications chat clears its
        // badge.
        assertEquals(Collections.singletonList(0), counts);
        idleUntil(() -> chat.findViewById(R.id.listEmptyView).isShown());
        // The notifications chat has no more menu, charge tip or recharge area.
        assertFalse(chat.findViewById(R.id.more_tv).isShown());
        assertFalse(chat.findViewById(R.id.charge_tip_iv).isShown());
        assertFalse(chat.findViewById(R.id.recharge_area_ll).isShown());
        int rows = rows(chat);
        NimHub.sendText("im10000", "im10001", "Welcome");
        View row = row(chat, rows);
        assertFalse(chat.findViewById(R.id.listEmptyView).isShown());
        assertEquals("Notifications", ((TextView) chat.findViewById(R.id.name_tv)).getText().toString());
        // Tapping the sender's avatar here opens neither a dialog nor an activity.
        row.findViewById(R.id.message_item_portrait_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
