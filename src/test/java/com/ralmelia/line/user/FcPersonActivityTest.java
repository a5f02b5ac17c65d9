/*
 * Robolectric test of the person screen opened with a userId extra. The first test waits for the
 * profile to load, then taps follow twice, checking the label and the backend follow count each
 * time. It then checks that the chat and video-call buttons start screens carrying that user's
 * ids. The second test opens an id the backend does not know and checks that follow changes
 * nothing.
 */
package com.ralmelia.line.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cechat.face.R;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;
import com.ralmelia.line.cwbiz.user.FcPersonActivity;
import com.ralmelia.line.model.chat.ReqCallInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Person page: profile, follow and unfollow with RESULT_OK for the opener. */
public class FcPersonActivityTest extends UserTestBase {

    @Test
    public void followAndUnfollow() {
        loginAccount("demo", "123456");
        FcPersonActivity person = launch(FcPersonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FcPersonActivity.class).putExtra("userId", "20001"));
        // Loading is asynchronous, so the test idles until the nickname shows before it reads the
        // follow label.
        idleUntil(() -> text(person, R.id.tv_nickname).equals("Lily"));
        assertEquals("Follow", text(person, R.id.tv_follow));

        person.findViewById(R.id.tv_follow).performClick();
        idleUntil(() -> text(person, R.id.tv_follow).equals("Following"));
        // The opener learns about the follow through RESULT_OK on this screen.
        assertEquals(Activity.RESULT_OK, shadowOf(person).getResultCode());
        assertEquals(1, following());

        person.findViewById(R.id.tv_follow).performClick();
        idleUntil(() -> text(person, R.id.tv_follow).equals("Follow"));
        assertEquals(0, following());

        person.findViewById(R.id.tv_chat).performClick();
        // The chat screen gets the id with the im prefix, while the video call carries the plain
        // user id inside a ReqCallInfo.
        assertEquals("im20001", nextStarted().getStringExtra("contactId"));
        person.findViewById(R.id.tv_video_call).performClick();
        Intent call = nextStarted();
        assertEquals(FcChatVideoActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("20001", ((ReqCallInfo) call.getSerializableExtra("callInfo")).getToUserId());
    }

    @Test
    public void unknownUserShowsError() {
        loginAccount("demo", "123456");
        FcPersonActivity person = launch(FcPersonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FcPersonActivity.class).putExtra("userId", "99999"));
        idleUntil(() -> "user not found".equals(toast()));
        person.findViewById(R.id.tv_follow).performClick();
        assertEquals(0, following());
    }
}
