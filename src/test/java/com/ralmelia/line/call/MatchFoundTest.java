/*
 * Tests the random-match flow from the main screen to a running call. All online providers are
 * busied through CallTestBase.busyProviders, so the match must wait, and freeing Lily lets it
 * succeed. await advances the looper with real time until the success view shows the pair, then
 * the call screen opens from the next started intent. Once the provider joins, the test checks the
 * call timer, the charge countdown, the card count and that the waiting screen's match event is
 * cleared.
 */
package com.ralmelia.line.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.cechat.face.R;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;
import com.ralmelia.line.cwbiz.main.FcMainActivity;
import com.ralmelia.line.cwbiz.match.FcMatchRandomActivity;
import com.ralmelia.line.cwbiz.match.FcMatchRandomViewModel;

import org.junit.Test;

import java.time.Duration;

import api.ApiService;

/** Once a provider frees up, the match notice shows the matched pair, then the video call with the provider opens; one card is used. */
public class MatchFoundTest extends CallTestBase {

    @Test
    public void showsPairThenOpensCall() {
        // Only Lily's busy call is kept, since she is the one freed later.
        String[] lily = busyProviders().get("20001");
        FcMainActivity main = startMain("demo");
        click(main, R.id.iv_random_match);
        FcMatchRandomActivity waiting = open(FcMatchRandomActivity.class, nextStarted());
        // The view model is taken before the screen closes, so its event can still be checked at
        // the end.
        FcMatchRandomViewModel model = ViewModelProviders.of(waiting).get(FcMatchRandomViewModel.class);
        free(lily);
        // await lets delayed posts run as real time passes, which the matching needs.
        await(() -> waiting.findViewById(R.id.rl_match_success_view).getVisibility() == View.VISIBLE);
        assertEquals("Lily", text(waiting, R.id.iv_providers_name));
        assertEquals("Demo", text(waiting, R.id.tv_my_name));
        FcChatVideoActivity call = open(FcChatVideoActivity.class, nextStartedAwaiting());
        // Opening the call screen finished the waiting screen.
        assertTrue(waiting.isFinishing());
        assertEquals("Lily", text(call, R.id.step_2_user_nick_tv));
        remoteJoins("20001");
        assertEquals(View.VISIBLE, call.findViewById(R.id.call_record_times).getVisibility());
        // the order's countdown shows after its tips time (10 s), from its 60 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, call.findViewById(R.id.charge_tip_tv).getVisibility());
        assertTrue(text(call, R.id.charge_tip_tv), text(call, R.id.charge_tip_tv).endsWith(" 60s"));
        // The match leaves 2 cards, one fewer than before it was used.
        assertEquals(2, ApiService.getInstance().remote.getMatchCardPage().blockingFirst().getData().getCards());
        // the waiting screen closed into the call without cancelling the match it made
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, no pending match-done event is left that could cancel the match
        // just made.
        assertNull(model.matchDoneEvent.getValue());
    }
}
