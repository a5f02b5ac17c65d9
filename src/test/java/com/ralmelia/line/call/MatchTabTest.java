/*
 * Checks that the match tab on the main screen fills its card count, online count and avatar strip
 * from backend data. The avatar strip is watched through a hierarchy listener that records each
 * child view added, so fade-ins can be counted as the main looper clock is advanced. A short
 * avatar list is then pushed into the fragment's view model to check that the strip keeps cycling.
 */
package com.ralmelia.line.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.cechat.face.R;
import com.ralmelia.line.cwbiz.main.FcMainActivity;
import com.ralmelia.line.cwbiz.match.FcMatchFragment;
import com.ralmelia.line.cwbiz.match.FcMatchViewModel;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import api.ApiService;

/** The match tab shows the cards, the free-provider count and the fading avatars. */
public class MatchTabTest extends CallTestBase {

    @Test
    public void showsCardsQueueAndAvatars() {
        FcMainActivity main = startMain("demo");
        FcMatchFragment fragment = fragment(main, FcMatchFragment.class);
        View tab = fragment.getView();
        List<View> avatars = new ArrayList<>();
        ((ViewGroup) tab.findViewById(R.id.fl_random_head_view)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                avatars.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // "3 match cards" and "5\ngirls are online now" are rendered from the backend's card count
        // and free-provider count.
        idleUntil(() -> text(tab, R.id.match_tv_card).equals("3 match cards"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.match_card_view).getVisibility());
        idleUntil(() -> text(tab, R.id.match_tv_tips).equals("5\ngirls are online now"));
        // the avatar list arrives from the backend; the avatars then fade in one after another on the clock
        idleUntil(() -> {
            // Each poll moves the main looper clock by 500 ms, which lets the timed fade-ins fire
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return avatars.size() >= 3;
        });
        // a list of two (the server's answer when it has two) leaves slots three and four empty, the others cycling
        ViewModelProviders.of(fragment).get(FcMatchViewModel.class).avatarList
                .setValue(ApiService.getInstance().getDictList("speed_match_header_image", 2).blockingFirst().getData());
        int shown = avatars.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Growth after 10 seconds of clock shows that the strip went on adding views with only two
        // entries to cycle.
        assertTrue(avatars.size() > shown);
    }
}
