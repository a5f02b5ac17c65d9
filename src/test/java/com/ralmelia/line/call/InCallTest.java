/*
 * Tests features available during a running call, each on a fresh connectedCall with Lily.
 * giftPanel waits until the panel's title shows the loaded balance. The gift tests then pick a
 * list item and send, checking the new balance or the recharge page. Message tests go through the
 * in-call input and NimHub and read the FcCallMsgAdapter's data and bound rows. The last tests
 * cover adding a friend and the settings dialog's hands-free and clean-screen toggles.
 */
package com.ralmelia.line.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cechat.face.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mirage.platform.h5.H5Activity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;
import com.ralmelia.line.cwbiz.chat.adapter.FcCallMsgAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import android.app.AlertDialog;

import gift.GiftDialog;
import rtc.RtcEngineManager;

/** During a running call: gifts (and a gift the balance can't pay), text messages, add friend, settings. */
public class InCallTest extends CallTestBase {

    /** Opens the gift panel; its title shows the balance once loaded. */
    static GiftDialog giftPanel(FcChatVideoActivity video, String balance) {
        click(video, R.id.gift_tv);
        // The title changes when the balance loads, so waiting on the exact text means the panel
        // is usable, not merely shown.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog && ShadowDialog.getLatestDialog().isShowing()
                && ("Balance: " + balance).equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString()));
        return (GiftDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void sendsGiftAndShowsNewBalance() throws Exception {
        FcChatVideoActivity video = connectedCall(new Callee(this, "lily"), "Lily");
        GiftDialog gifts = giftPanel(video, "440.0");
        // With 440.0 before and 430.0 after, item 0 costs 10 in this data.
        gifts.listView.setItemChecked(0, true);
        gifts.sendButton.performClick();
        idleUntil(() -> "Balance: 430.0".equals(shadowOf(gifts).getTitle().toString()));
        // The send button must be enabled again after the send finishes, so another gift can go
        // out.
        assertTrue(gifts.sendButton.isEnabled());
    }

    @Test
    public void giftBeyondBalanceOpensRecharge() throws Exception {
        FcChatVideoActivity video = connectedCall(new Callee(this, "lily"), "Lily");
        GiftDialog gifts = giftPanel(video, "440.0");
        // Item 3 costs more than the 440.0 balance, so sending must open the recharge page
        // instead.
        gifts.listView.setItemChecked(3, true);
        gifts.sendButton.performClick();
        Intent recharge = nextStartedAwaiting();
        assertEquals(H5Activity.class.getName(), recharge.getComponent().getClassName());
        assertTrue(recharge.getStringExtra("url"), recharge.getStringExtra("url").matches(".*/h5/recharge\\?.*userId=20001.*"));
        assertTrue(gifts.sendButton.isEnabled());
    }

    @Test
    public void sendsAndReceivesMessages() throws Exception {
        FcChatVideoActivity video = connectedCall(new Callee(this, "lily"), "Lily");
        click(video, R.id.message_tv);
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_msg_view).getVisibility());
        ((EditText) video.findViewById(R.id.et_msg)).setText("Hello Lily");
        click(video, R.id.tv_msg_send);
        // A sent message hides the input panel and clears its text.
        idleUntil(() -> video.findViewById(R.id.ll_msg_view).getVisibility() == View.GONE);
        assertEquals("", text(video, R.id.et_msg));
        NimHub.sendText("im20001", "im10001", "Hi there");
        FcCallMsgAdapter list = (FcCallMsgAdapter) ((RecyclerView) video.findViewById(R.id.rv_room_msg)).getAdapter();
        // Both the outgoing and the incoming text must appear, in the order they were sent.
        idleUntil(() -> list.getData().size() == 2);
        assertEquals("Hello Lily|Hi there", list.getData().stream().map(IMMessage::getContent).collect(Collectors.joining("|")));
    }

    @Test
    public void reusedMessageRowHidesTheEarlierTranslation() throws Exception {
        FcChatVideoActivity video = connectedCall(new Callee(this, "lily"), "Lily");
        IMMessage translated = MessageBuilder.createTextMessage("im10001", SessionTypeEnum.P2P, "Hola");
        Map<String, Object> extension = new HashMap<>();
        // Marks the incoming message as translated, with its translation in the extension.
        extension.put("toTranslationStatus", "1");
        extension.put("translationMsg", "Hello");
        translated.setRemoteExtension(extension);
        NimHub.send("im20001", translated);
        NimHub.sendText("im20001", "im10001", "Hi there");
        RecyclerView rows = video.findViewById(R.id.rv_room_msg);
        FcCallMsgAdapter list = (FcCallMsgAdapter) rows.getAdapter();
        idleUntil(() -> list.getData().size() == 2);
        // A single view holder is bound to row 0 and then row 1, as a recycled row would be.
        BaseViewHolder row = list.createViewHolder(rows, list.getItemViewType(0));
        list.bindViewHolder(row, 0);
        assertEquals("Hello", text(row.itemView, R.id.transition_content_tv));
        list.bindViewHolder(row, 1);
        assertEquals("Hi there", text(row.itemView, R.id.original_content_tv));
        // After rebinding to a plain message, the translation view and its divider left from row 0
        // must be hidden.
        assertEquals(View.GONE, row.getView(R.id.transition_content_tv).getVisibility());
        assertEquals(View.GONE, row.getView(R.id.divider_view).getVisibility());
    }

    @Test
    public void addsProviderAsFriend() throws Exception {
        FcChatVideoActivity video = connectedCall(new Callee(this, "lily"), "Lily");
        assertEquals(View.VISIBLE, video.findViewById(R.id.step_2_follow_tv).getVisibility());
        click(video, R.id.step_2_follow_tv);
        idleUntil(() -> video.findViewById(R.id.step_2_follow_tv).getVisibility() == View.GONE);
        // Following is confirmed on the IM side, not only by the button hiding.
        assertTrue(NIMClient.getService(FriendService.class).isMyFriend("im20001"));
    }

    @Test
    public void settingsToggleHandsFreeAndCleanScreen() throws Exception {
        FcChatVideoActivity video = connectedCall(new Callee(this, "lily"), "Lily");
        boolean speaker = RtcEngineManager.getInstance().getRtcEngine().isSpeakerphoneEnabled();
        click(video, R.id.setting_tv);
        // Item 0 of the settings list toggles the speakerphone, so the state must differ from the
        // one read before.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertNotEquals(speaker, RtcEngineManager.getInstance().getRtcEngine().isSpeakerphoneEnabled());
        confirm();
        // Confirming the dialog hides the controls and shows the small card, and tapping the card
        // brings the controls back.
        assertEquals(View.GONE, video.findViewById(R.id.rl_controller).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.reduce_card_ll).getVisibility());
        click(video, R.id.reduce_card_ll);
        assertEquals(View.VISIBLE, video.findViewById(R.id.rl_controller).getVisibility());
    }
}
