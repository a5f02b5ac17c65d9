/*
 * Runs the random-match button on the main screen through four outcomes: a normal start, a denied
 * camera permission, an account already matching, and a visitor with no cards left. Each test logs
 * in through startMain, sets up backend state with ApiService's remote routes where needed, and
 * then taps iv_random_match. It then checks the started intent, the toast, the dialog or the tab
 * event that follows.
 */
package com.ralmelia.line.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.cechat.face.R;
import com.mirage.platform.entity.StateChangeInfo;
import com.mirage.platform.h5.H5Activity;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;
import com.ralmelia.line.cwbiz.main.FcMainActivity;
import com.ralmelia.line.cwbiz.match.FcMatchRandomActivity;
import com.ralmelia.line.model.chat.TalkChannelInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiService;
import bus.RxBus;
import dialog.MessageDialog;
import manager.AccountManager;

/** A tap on the random-match image queues the user and opens the waiting screen; denied camera, 4004, 4001. */
public class MatchStartTest extends CallTestBase {

    @Test
    public void queuesAndOpensWaitingScreen() {
        FcMainActivity main = startMain("demo");
        click(main, R.id.iv_random_match);
        Intent next = nextStarted();
        assertEquals(FcMatchRandomActivity.class.getName(), next.getComponent().getClassName());
        // The match id must start with "m" and must equal the id AccountManager kept, so that
        // later screens find the same match.
        assertEquals("0", next.getStringExtra("type"));
        assertTrue(next.getStringExtra("id").startsWith("m"));
        assertEquals(next.getStringExtra("id"), AccountManager.getInstance().getMatchInfoId());
    }

    @Test
    public void deniedCameraOnlyWarns() {
        FcMainActivity main = startMain("demo");
        // The permission is revoked before the tap, so the tap raises a request instead of
        // queueing the match, and denyAsked answers it.
        revokeCamera();
        click(main, R.id.iv_random_match);
        denyAsked(main);
        assertEquals(main.getString(R.string.fc_permission_please_enable), ShadowToast.getTextOfLatestToast());
        // The only started intent is the system permission request, and the null check below shows
        // that no waiting screen followed it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void alreadyMatchingShowsMessageThenMatchTab() {
        FcMainActivity main = startMain("demo");
        // Starting a match directly on the backend leaves the account matching, so the tap meets
        // the already-matching reply.
        ApiService.getInstance().remote.startMatch(new HashMap<>()).blockingFirst();
        List<StateChangeInfo> tabs = new ArrayList<>();
        // The subscription is made before the tap, so the tab event posted after the dialog button
        // is pressed lands in tabs.
        RxBus.getInstance().toObservable(StateChangeInfo.class).subscribe(tabs::add);
        click(main, R.id.iv_random_match);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You are already in a call or matching", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !tabs.isEmpty());
        // Index 0 is the tab the test name calls the match tab.
        assertEquals(0, tabs.get(0).getTabIndex());
    }

    @Test
    public void noCardsLeftOpensCardsPage() {
        FcMainActivity main = startMain(null);
        // a new visitor's one card goes to a match; the call it opened is then closed
        ApiService.getInstance().remote.startMatch(new HashMap<>()).blockingFirst();
        Intent call = nextStartedAwaiting();
        assertEquals(FcChatVideoActivity.class.getName(), call.getComponent().getClassName());
        Map<String, Object> close = new HashMap<>();
        // The channel id comes from the TalkChannelInfo extra of the call intent, and closing that
        // channel ends the call that used the card.
        close.put("id", ((TalkChannelInfo) call.getSerializableExtra("talkChannelInfo")).getId());
        ApiService.getInstance().remote.closeChannel(close).blockingFirst();
        click(main, R.id.iv_random_match);
        Intent cards = nextStarted();
        assertEquals(H5Activity.class.getName(), cards.getComponent().getClassName());
        // The cards page URL is the backend base URL plus "h5/cards", so it follows whatever base
        // the backend was started on.
        assertEquals(backend.getBaseUrl() + "h5/cards", cards.getStringExtra("url"));
    }
}
