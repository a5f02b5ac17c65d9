package com.ralmelia.line.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cechat.face.R;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;
import com.ralmelia.line.cwbiz.main.FcMainActivity;
import com.ralmelia.line.cwbiz.match.FcMatchRandomActivity;

import org.junit.Test;

import api.ApiService;

/** Job 25: once a provider frees up, the match notice shows the matched pair, then the video call with the provider opens; one card is used. */
public class MatchFoundTest extends CallTestBase {

    @Test
    public void showsPairThenOpensCall() {
        String[] lily = busyProviders().get("20001");
        FcMainActivity main = startMain("demo");
        click(main, R.id.iv_random_match);
        FcMatchRandomActivity waiting = open(FcMatchRandomActivity.class, nextStarted());
        call(lily[0], "api/v1/rtc/channel/cancelInvite", "{\"id\":\"" + lily[1] + "\",\"reason\":\"1\"}");
        await(() -> waiting.findViewById(R.id.rl_match_success_view).getVisibility() == View.VISIBLE);
        assertEquals("Lily", text(waiting, R.id.iv_providers_name));
        assertEquals("Demo", text(waiting, R.id.tv_my_name));
        FcChatVideoActivity call = open(FcChatVideoActivity.class, nextStartedAwaiting());
        assertTrue(waiting.isFinishing());
        assertEquals("Lily", text(call, R.id.step_2_user_nick_tv));
        assertEquals(2, ApiService.getInstance().remote.getMatchCardPage().blockingFirst().getData().getCards());
    }
}
