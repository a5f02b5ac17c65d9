/*
 * Runs the waiting screen while every provider is busy. It checks the queue place, the cancel on
 * close, minimising to an overlay on the main screen and reopening from it. Providers are made
 * busy with busyProviders before login, and its returned map lets the last test free one provider
 * by user id. After a close, the backend's queue index is read back as 0 to confirm that the queue
 * entry is gone.
 */
package com.ralmelia.line.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.cechat.face.R;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;
import com.ralmelia.line.cwbiz.main.FcMainActivity;
import com.ralmelia.line.cwbiz.match.FcMatchRandomActivity;
import com.ralmelia.line.cwbiz.match.FcMatchRandomViewModel;
import com.ralmelia.line.model.chat.TalkChannelInfo;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;

import api.ApiService;

/**
 * While every provider is busy the waiting screen shows the queue place and cancels on close; minimised, the
 * main screen carries the match on until a provider frees up and the call opens.
 */
public class MatchWaitingTest extends CallTestBase {

    @Test
    public void showsQueueAndCancelsOnClose() {
        // Providers are made busy before the main screen starts, so the match request is queued
        // and has a place.
        busyProviders();
        FcMainActivity main = startMain("demo");
        click(main, R.id.iv_random_match);
        // open builds the waiting activity from the intent the tap started.
        FcMatchRandomActivity waiting = open(FcMatchRandomActivity.class, nextStarted());
        idleUntil(() -> text(waiting, R.id.match_queue_index_tv).equals("1 people ahead of you"));
        assertEquals("Matching...", text(waiting, R.id.tv_match_status));
        // a speed-head list of two (the server's answer when it has two) leaves slots three and four empty
        FcMatchRandomViewModel model = ViewModelProviders.of(waiting).get(FcMatchRandomViewModel.class);
        // The test waits for the first list, so the setValue below replaces a loaded list instead
        // of being overwritten by it.
        idleUntil(() -> model.speedHeadsEvent.getValue() != null);
        model.speedHeadsEvent.setValue(ApiService.getInstance().getDictList("speed_match_header_image", 2).blockingFirst().getData());
        // Ten seconds of clock let the avatar cycle run over the two empty slots before the screen
        // is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        click(waiting, R.id.iv_close);
        idleUntil(waiting::isFinishing);
        // Index 0 after the close shows that the backend no longer holds the queue entry.
        assertEquals(0, ApiService.getInstance().getMatchQueue().blockingFirst().getData().getIndex());
    }

    @Test
    public void reopenedFromOverlayCancelsOnClose() {
        busyProviders();
        FcMainActivity main = startMain("demo");
        click(main, R.id.iv_random_match);
        FcMatchRandomActivity waiting = open(FcMatchRandomActivity.class, nextStarted());
        click(waiting, R.id.match_btn_minimize);
        settle();
        // match_layout is the main screen's overlay for a minimised match, and it must become
        // visible before it can be tapped.
        idleUntil(() -> main.findViewById(R.id.match_layout).getVisibility() == View.VISIBLE);
        click(main, R.id.match_layout);
        FcMatchRandomActivity reopened = open(FcMatchRandomActivity.class, nextStarted());
        // The reopened screen shows the same place without polling, so the match survived
        // minimising.
        assertEquals("1 people ahead of you", text(reopened, R.id.match_queue_index_tv));
        click(reopened, R.id.iv_close);
        idleUntil(reopened::isFinishing);
        assertEquals(0, ApiService.getInstance().getMatchQueue().blockingFirst().getData().getIndex());
        // Cancelling from the reopened screen also hides the overlay on the main screen.
        assertEquals(View.GONE, main.findViewById(R.id.match_layout).getVisibility());
    }

    @Test
    public void minimisedMatchOpensCallFromMainScreen() {
        Map<String, String[]> busy = busyProviders();
        FcMainActivity main = startMain("demo");
        click(main, R.id.iv_random_match);
        FcMatchRandomActivity waiting = open(FcMatchRandomActivity.class, nextStarted());
        click(waiting, R.id.match_btn_minimize);
        // Minimising finishes the waiting screen right away, so from here only the main screen
        // carries the match.
        assertTrue(waiting.isFinishing());
        settle();
        idleUntil(() -> main.findViewById(R.id.match_layout).getVisibility() == View.VISIBLE);
        assertEquals("Matching", text(main, R.id.tv_match_status));
        // Freeing the provider whose user id is "20002" lets the queued match resolve to her. The
        // call intent then carries her nickname.
        free(busy.get("20002"));
        await(() -> text(main, R.id.tv_match_status).equals("Connecting"));
        Intent call = nextStartedAwaiting();
        assertEquals(FcChatVideoActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("Sofia", ((TalkChannelInfo) call.getSerializableExtra("talkChannelInfo")).getToNickName());
        assertEquals(View.GONE, main.findViewById(R.id.match_layout).getVisibility());
    }
}
