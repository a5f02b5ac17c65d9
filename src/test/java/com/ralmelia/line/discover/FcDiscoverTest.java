/*
 * Exercises the discover tab while it is hosted by the real main screen. The demo account logs in
 * once per test, the main screen opens tab 1, and each sub-page fragment is looked up in the
 * discover fragment's child fragment manager. Helpers wait until a list holds an exact item count,
 * walk view trees for texts or a nested RecyclerView, and drive load-more through the page's own
 * listener. Every test goes through page or discover, so login always comes before any lookup.
 */
package com.ralmelia.line.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cechat.face.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;
import com.ralmelia.line.cwbiz.discover.FcDiscoverFragment;
import com.ralmelia.line.cwbiz.discover.FcDiscoverLikeFragment;
import com.ralmelia.line.cwbiz.discover.FcDiscoverListFragment;
import com.ralmelia.line.cwbiz.discover.FcDiscoverPopularFragment;
import com.ralmelia.line.cwbiz.discover.adapter.FcDiscoverLikeAdapter;
import com.ralmelia.line.cwbiz.main.FcMainActivity;
import com.ralmelia.line.cwbiz.user.FcPersonActivity;
import com.mirage.platform.view.video.VideoActivity;
import com.ralmelia.line.model.chat.ReqCallInfo;
import com.ralmelia.line.model.discover.LikeInfo;
import com.ralmelia.line.user.UserTestBase;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

import api.ApiService;
import dialog.FilterDialog;

/** Discover tab, hosted by the main screen as the app does. */
public class FcDiscoverTest extends UserTestBase {
    /**
     * Null until discover first runs; JUnit builds a fresh instance for each test, so each test
     * logs in and starts the screen once.
     */
    FcMainActivity main;

    FcDiscoverFragment discover() {
        if (main == null) {
            loginAccount("demo", "123456");
            main = mainTab(1);
        }
        return find(main.getSupportFragmentManager(), FcDiscoverFragment.class);
    }

    <T extends Fragment> T page(Class<T> type) {
        FcDiscoverFragment discover = discover();
        // Going through discover means asking for a page first still logs in and opens the tab.
        return find(discover.getChildFragmentManager(), type);
    }

    /** Shown rows of a page's list once it holds n items. */
    static RecyclerView rowsOf(Fragment page, int n) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        // Waits for an exact count, not a minimum; for example, the unfiltered feed must reach 6
        // items and the region-filtered one 1.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        rows(list, 1);
        return list;
    }

    static List<String> texts(View view, List<String> into) {
        // Depth-first in child order, so the tab indicator gives its labels left to right, such as
        // Like, Discover, Popular.
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    static RecyclerView recycler(View view) {
        // Depth-first search that returns the first RecyclerView met, or null if there is none;
        // leaf views skip the loop through its instanceof check.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void subTabsAndAvatar() {
        FcDiscoverFragment discover = discover();
        ViewPager pager = discover.getView().findViewById(R.id.view_pager);
        // The pager's adapter is set after the fragment starts, so it is polled.
        idleUntil(() -> pager.getAdapter() != null);
        assertEquals(List.of("Like", "Discover", "Popular"), texts(discover.getView().findViewById(R.id.tab_indicator), new ArrayList<>()));
        page(FcDiscoverLikeFragment.class);
        page(FcDiscoverListFragment.class);
        page(FcDiscoverPopularFragment.class);
        // The view model's user-center value arrives from a request; the face URL must end with
        // the logged-in user's face image.
        idleUntil(() -> discover.initViewModel().userCenterEvent.getValue() != null);
        assertTrue(discover.initViewModel().userCenterEvent.getValue().getFace().endsWith("/static/face/10001.png"));
    }

    @Test
    public void regionFilterReloadsLists() {
        FcDiscoverFragment discover = discover();
        // The feed's first page must be loaded before filtering so the reload can be seen.
        rowsOf(page(FcDiscoverListFragment.class), 6);
        // The click is made only once the fragment has built its filter dialog.
        idleUntil(() -> discover.filterDialog != null);
        discover.getView().findViewById(R.id.filter_layout).performClick();
        FilterDialog dialog = (FilterDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The options list is found by walking the dialog's decor view.
        RecyclerView options = recycler(dialog.getWindow().getDecorView());
        rows(options, 7);
        assertEquals("Spain", rowText(options, 6, R.id.tv_region));
        // Choosing option 6 closes the dialog, shows the flag image and reloads both lists: the
        // feed to 1 row, the popular list to 2.
        row(options, 6).performClick();

        assertTrue(!dialog.isShowing());
        assertEquals(View.VISIBLE, discover.getView().findViewById(R.id.filter_flag_image).getVisibility());
        // This same list object is checked again after the second filter.
        RecyclerView feed = rowsOf(page(FcDiscoverListFragment.class), 1);
        assertEquals("Sofia", rowText(feed, 0, R.id.tv_discover_name));
        rowsOf(page(FcDiscoverPopularFragment.class), 2);

        // a language replaces the region
        discover.getView().findViewById(R.id.filter_layout).performClick();
        // The options list from the first opening is reused, so the click reaches the same dialog;
        // option 3 is a language, which shows its code as the label and hides the flag.
        row(options, 3).performClick();
        assertEquals("JA", ((TextView) discover.getView().findViewById(R.id.filter_label_text)).getText().toString());
        assertEquals(View.GONE, discover.getView().findViewById(R.id.filter_flag_image).getVisibility());
        // The feed reloads asynchronously; the first name is polled, then the count must be
        // exactly 1.
        idleUntil(() -> "Yuki".equals(rowText(feed, 0, R.id.tv_discover_name)));
        assertEquals(1, feed.getAdapter().getItemCount());
    }

    @Test
    public void feedPlaysPagesAndOpensMedia() {
        FcDiscoverListFragment feed = page(FcDiscoverListFragment.class);
        RecyclerView list = rowsOf(feed, 6);
        assertEquals("Lily", rowText(list, 0, R.id.tv_discover_name));
        VideoView video = row(list, 0).findViewById(R.id.video_player);
        // The first row's video starts playing on its own, from that user's video file.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/static/video/20001.mp4"));

        // The next page is empty, so the count stays at 6 and the page number goes back to 1.
        loadMoreFindsNothing(feed, () -> feed.initViewModel().pageNum);
        assertEquals(6, list.getAdapter().getItemCount());

        row(list, 0).findViewById(R.id.video_cardView).performClick();
        // Tapping the card opens full-screen video for that row's user.
        Intent full = nextStarted();
        assertEquals(VideoActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("20001", full.getStringExtra("userId"));
        // Tapping the second item of the row's nested album list opens a dialog.
        row(row(list, 0).findViewById(R.id.rv_user_album), 1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void firstChargeReloadsLists() {
        RecyclerView feed = rowsOf(page(FcDiscoverListFragment.class), 6);
        FcDiscoverPopularFragment popular = page(FcDiscoverPopularFragment.class);
        rowsOf(popular, 7);
        // Kept to compare by identity, so any new emission counts, even one with equal contents.
        Object shown = popular.initViewModel().pageListEvent.getValue();
        // A follow and a purchase notice are sent straight through ApiService; blockingFirst waits
        // for each response before the reload checks.
        ApiService.getInstance().followUser("20001", 0).blockingFirst();
        ApiService.getInstance().notifyPurchase("order-1", "{\"productId\":\"coins_100\"}").blockingFirst();
        idleUntil(() -> row(feed, 0).findViewById(R.id.iv_focus_on).getVisibility() == View.GONE);
        idleUntil(() -> popular.initViewModel().pageListEvent.getValue() != shown);
    }

    @Test
    public void followFromCard() {
        RecyclerView list = rowsOf(page(FcDiscoverListFragment.class), 6);
        View follow = row(list, 0).findViewById(R.id.iv_focus_on);
        follow.performClick();
        // The follow request answers asynchronously, so the toast is polled; the button must then
        // hide and the following count must be 1.
        idleUntil(() -> "Followed".equals(toast()));
        assertEquals(View.GONE, follow.getVisibility());
        assertEquals(1, following());
    }

    @Test
    public void videoCallFromFeedAndPopular() {
        RecyclerView feed = rowsOf(page(FcDiscoverListFragment.class), 6);
        row(feed, 0).findViewById(R.id.iv_video_call).performClick();
        // A feed call carries page source P00008; a popular-list call carries P00009 and an imId
        // of "im" plus the callee's id.
        ReqCallInfo call = callInfo(nextStarted());
        assertEquals("20001", call.getToUserId());
        assertEquals("P00008", call.getPageSource());

        RecyclerView popular = rowsOf(page(FcDiscoverPopularFragment.class), 7);
        row(popular, 0).findViewById(R.id.iv_video_call).performClick();
        call = callInfo(nextStarted());
        assertEquals("P00009", call.getPageSource());
        assertEquals("im" + call.getToUserId(), call.getImId());
    }

    static ReqCallInfo callInfo(Intent intent) {
        // The target screen is checked first, so a wrong intent fails by class name rather than
        // with a null extra.
        assertEquals(FcChatVideoActivity.class.getName(), intent.getComponent().getClassName());
        return (ReqCallInfo) intent.getSerializableExtra("callInfo");
    }

    @Test
    public void openProfileFromLists() {
        RecyclerView feed = rowsOf(page(FcDiscoverListFragment.class), 6);
        row(feed, 0).performClick();
        assertEquals("20001", profileOf(nextStarted()));
        RecyclerView likes = rowsOf(page(FcDiscoverLikeFragment.class), 3);
        row(likes, 1).performClick();
        assertEquals("20004", profileOf(nextStarted()));
        RecyclerView popular = rowsOf(page(FcDiscoverPopularFragment.class), 7);
        row(popular, 0).performClick();
        // Only the id prefix is checked for the popular list's first row.
        assertTrue(profileOf(nextStarted()).startsWith("2000"));
    }

    static String profileOf(Intent intent) {
        assertEquals(FcPersonActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("userId");
    }

    @Test
    public void likeListShowsSpeakersOfMyLanguage() {
        RecyclerView likes = rowsOf(page(FcDiscoverLikeFragment.class), 3);
        rows(likes, 3);
        assertEquals(List.of("Lily", "Mia", "Nina"), List.of(rowText(likes, 0, R.id.tv_nickname),
                rowText(likes, 1, R.id.tv_nickname), rowText(likes, 2, R.id.tv_nickname)));
        FcDiscoverLikeFragment like = page(FcDiscoverLikeFragment.class);
        loadMoreFindsNothing(like, () -> like.initViewModel().pageNum);
        assertEquals(3, likes.getAdapter().getItemCount());

        // a cell that showed a user with no flag and no name, reused for Lily, shows both again
        FcDiscoverLikeAdapter adapter = like.likeAdapter;
        BaseViewHolder cell = (BaseViewHolder) likes.getChildViewHolder(row(likes, 0));
        // A like item with only a userId and a talkPrice, so the cell shows no flag and no name.
        adapter.convert(cell, new Gson().fromJson("{\"userId\":\"20009\",\"talkPrice\":\"60\"}", LikeInfo.class));
        // Binding the real first item into the same cell must make both views visible again, so
        // convert has to reset what the bare item hid.
        adapter.convert(cell, adapter.getData().get(0));
        assertEquals(View.VISIBLE, cell.getView(R.id.iv_national_flag).getVisibility());
        assertEquals(View.VISIBLE, cell.getView(R.id.tv_nickname).getVisibility());
    }

    @Test
    public void failedLoadMoreKeepsPage() {
        FcDiscoverListFragment feed = page(FcDiscoverListFragment.class);
        rowsOf(feed, 6);
        FcDiscoverLikeFragment like = page(FcDiscoverLikeFragment.class);
        rowsOf(like, 3);
        FcDiscoverPopularFragment popular = page(FcDiscoverPopularFragment.class);
        rowsOf(popular, 7);
        // The backend stops after all three pages have loaded, so each load-more fails instead of
        // finding an empty page.
        backend.stop();
        loadMoreFindsNothing(feed, () -> feed.initViewModel().pageNum);
        loadMoreFindsNothing(like, () -> like.initViewModel().pageNum);
        loadMoreFindsNothing(popular, () -> popular.initViewModel().pageNum);
    }

    @Test
    public void popularListWithAd() {
        FcDiscoverPopularFragment popular = page(FcDiscoverPopularFragment.class);
        RecyclerView list = rowsOf(popular, 7);
        rows(list, 4);
        // Position 2 of the 7 items has type 2 and holds a banner with 2 entries, while position 3
        // is again an ordinary popular row.
        assertEquals(2, popular.adapter.getData().get(2).getItemType());
        Banner banner = row(list, 2).findViewById(R.id.banner);
        assertEquals(2, banner.getAdapter().getRealCount());
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.tv_popular_name).getVisibility());
        loadMoreFindsNothing(popular, () -> popular.initViewModel().pageNum);
        assertEquals(7, list.getAdapter().getItemCount());
    }

    /** Pulls up for more on a page whose next page is empty or fails: the page number comes back to 1. */
    static void loadMoreFindsNothing(Fragment page, IntSupplier pageNum) {
        ((OnLoadMoreListener) page).onLoadMore(page.getView().findViewById(R.id.refresh_layout));
        // onLoadMore raises the page number to 2 before any response; the empty or failed answer
        // then brings it back to 1, for example 1 → 2 → 1.
        assertEquals(2, pageNum.getAsInt());
        idleUntil(() -> pageNum.getAsInt() == 1);
    }
}
