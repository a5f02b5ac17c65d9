/*
 * Drives the main screen's message tab end to end. In one test another IM account sends a text,
 * and the test checks the conversation row and the chat it opens. In the other, a second account
 * invites the user to a call and cancels it over the backend, and the test follows the unread dot
 * through a restart into the call history. Both tests start from startMain and reach the tab
 * through messageTab. They locate rows with findList, which searches the view tree for the list
 * bound to a given adapter, and row, which waits for a position to be laid out.
 */
package com.ralmelia.line.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cechat.face.R;
import com.mirage.platform.base.ContainerActivity;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.ralmelia.line.cwbiz.chat.FcChatActivity;
import com.ralmelia.line.cwbiz.main.FcMainActivity;
import com.ralmelia.line.cwbiz.message.FcMessageFragment;
import com.ralmelia.line.cwbiz.message.FcMessageVideoFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import manager.AccountManager;

/** The message tab, the call history and the call-records red dot. */
public class FcMessageFragmentTest extends MainTestBase {

    static FcMessageFragment messageTab(FcMainActivity main) {
        // Clicking tab 2 selects it. The cast assumes main.fragments keeps the message fragment at
        // the same index 2, so tab order and the fragment list must stay aligned.
        FcMainActivityTest.tab(main, 2).performClick();
        return (FcMessageFragment) main.fragments.get(2);
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null until the row is laid out, so this wait
        // comes first and lets the return line dereference the holder.
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsImConversationsAndOpensTheChat() {
        FcMainActivity main = startMain();
        // The nanosecond suffix makes the text unique per run, so an older conversation with the
        // same contact cannot satisfy the search below.
        String text = "hello " + System.nanoTime();
        NimHub.sendText("im20002", AccountManager.getInstance().getLoginInfo().getImId(), text);
        FcMessageFragment tab = messageTab(main);
        // A one-element array lets the lambda record a position while the variable stays
        // effectively final. The value -1 means not found yet, and the loop keeps the last
        // matching position.
        int[] at = {-1};
        idleUntil(() -> {
            for (int i = 0; i < tab.adapter.getData().size(); i++) {
                RecentContact c = tab.adapter.getData().get(i);
                if ("im20002".equals(c.getContactId()) && text.equals(c.getContent())) at[0] = i;
            }
            return at[0] >= 0;
        });
        View row = row(findList(tab.getView(), tab.adapter), at[0]);
        // text1 holds the display name of contact im20002, and text2 holds the last message, which
        // is the text just sent.
        assertEquals("Sofia", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(text, ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        row.performClick();
        Intent next = nextStarted();
        assertEquals(FcChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("im20002", next.getStringExtra("contactId"));
    }

    @Test
    public void aFinishedCallShowsTheRedDotAndTheCallHistory() {
        FcMainActivity main = startMain();
        FcMessageFragment tab = messageTab(main);
        String lily = tokenOf("lily");
        // The other seed account invites the signed-in user, named by userId. The returned channel
        // id is what the cancel call must send.
        String channel = post("api/v1/rtc/channel/invite", lily, "{\"toUserId\":\"" + AccountManager.getInstance().getLoginInfo().getUserId() + "\"}").get("id").getAsString();
        post("api/v1/rtc/channel/cancelInvite", lily, "{\"id\":\"" + channel + "\",\"reason\":\"1\"}");
        // The test expects the cancelled invite alone to make the dot visible once it reaches the
        // app.
        idleUntil(() -> tab.getView().findViewById(R.id.tv_unread_tip).getVisibility() == View.VISIBLE);
        // the dot outlives a restart of the main screen until the history is opened
        destroyActivities();
        // The second main screen starts from a bare intent rather than the login result, so it
        // relies on the session stored by the earlier login.
        FcMessageFragment again = messageTab(startMain(new Intent(RuntimeEnvironment.getApplication(), FcMainActivity.class)));
        View tip = again.getView().findViewById(R.id.tv_unread_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        again.getView().findViewById(R.id.msg_video_call).performClick();
        // Tapping the history entry hides the dot at once, before the container screen is even
        // built.
        assertEquals(View.GONE, tip.getVisibility());
        Intent next = nextStarted();
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        // ContainerActivity learns which fragment to host from the "fragment" extra, which holds
        // the canonical class name.
        assertEquals(FcMessageVideoFragment.class.getCanonicalName(), next.getStringExtra("fragment"));
        ContainerActivity history = start(ContainerActivity.class, next);
        FcMessageVideoFragment page = (FcMessageVideoFragment) history.fragmentRef.get();
        View record = row(findList(page.getView(), page.adapter), 0);
        assertEquals("Lily", ((TextView) record.findViewById(android.R.id.text1)).getText().toString());
    }

    /** The list showing the adapter. */
    static RecyclerView findList(View root, RecyclerView.Adapter<?> adapter) {
        // Depth-first search that returns the first RecyclerView whose adapter is this very
        // instance (compared with ==), checking a view before its children. A RecyclerView bound
        // to another adapter is still searched inside because it is a ViewGroup. The result is
        // null when nothing matches.
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() == adapter) return (RecyclerView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i), adapter);
                if (found != null) return found;
            }
        }
        return null;
    }
}
