package com.ralmelia.line.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cechat.face.R;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;
import com.ralmelia.line.cwbiz.discover.FcDiscoverFragment;
import com.ralmelia.line.cwbiz.discover.FcDiscoverLikeFragment;
import com.ralmelia.line.cwbiz.discover.FcDiscoverListFragment;
import com.ralmelia.line.cwbiz.discover.FcDiscoverPopularFragment;
import com.ralmelia.line.cwbiz.main.FcMainActivity;
import com.ralmelia.line.cwbiz.user.FcPersonActivity;
import com.ralmelia.line.model.chat.ReqCallInfo;
import com.ralmelia.line.model.discover.PopularInfo;
import com.ralmelia.line.user.UserTestBase;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import dialog.FilterDialog;

/** Discover tab (jobs 14–21), hosted by the main screen as the app does. */
public class FcDiscoverTest extends UserTestBase {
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
        return find(discover.getChildFragmentManager(), type);
    }

    /** Shown rows of a page's list once it holds n items. */
    static RecyclerView rowsOf(Fragment page, int n) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        rows(list, 1);
        return list;
    }

    static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static int following() {
        return ApiService.getInstance().getFollowList(1, 20).blockingFirst().getData().getList().size();
    }

    @Test
    public void subTabsAndAvatar() {
        FcDiscoverFragment discover = discover();
        ViewPager pager = discover.getView().findViewById(R.id.view_pager);
        idleUntil(() -> pager.getAdapter() != null);
        assertEquals(List.of("Like", "Discover", "Popular"), texts(discover.getView().findViewById(R.id.tab_indicator), new ArrayList<>()));
        page(FcDiscoverLikeFragment.class);
        page(FcDiscoverListFragment.class);
        page(FcDiscoverPopularFragment.class);
        idleUntil(() -> discover.initViewModel().userCenterEvent.getValue() != null);
        assertTrue(discover.initViewModel().userCenterEvent.getValue().getFace().endsWith("/static/face/10001.png"));
    }

    @Test
    public void regionFilterReloadsLists() {
        FcDiscoverFragment discover = discover();
        rowsOf(page(FcDiscoverListFragment.class), 6);
        idleUntil(() -> discover.filterDialog != null);
        discover.getView().findViewById(R.id.filter_layout).performClick();
        FilterDialog dialog = (FilterDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView options = recycler(dialog.getWindow().getDecorView());
        rows(options, 7);
        assertEquals("Spain", rowText(options, 6, R.id.tv_region));
        row(options, 6).performClick();

        assertTrue(!dialog.isShowing());
        assertEquals(View.VISIBLE, discover.getView().findViewById(R.id.filter_flag_image).getVisibility());
        RecyclerView feed = rowsOf(page(FcDiscoverListFragment.class), 1);
        assertEquals("Sofia", rowText(feed, 0, R.id.tv_discover_name));
        rowsOf(page(FcDiscoverPopularFragment.class), 2);
    }

    @Test
    public void feedLoadsAndPages() {
        FcDiscoverListFragment feed = page(FcDiscoverListFragment.class);
        RecyclerView list = rowsOf(feed, 6);
        assertEquals("Lily", rowText(list, 0, R.id.tv_discover_name));
        ((SmartRefreshLayout) feed.getView().findViewById(R.id.refresh_layout)).autoLoadMore();
        idleUntil(() -> feed.initViewModel().pageNum == 1 && !((SmartRefreshLayout) feed.getView().findViewById(R.id.refresh_layout)).isLoading());
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void followFromCard() {
        RecyclerView list = rowsOf(page(FcDiscoverListFragment.class), 6);
        View follow = row(list, 0).findViewById(R.id.iv_focus_on);
        follow.performClick();
        idleUntil(() -> "Followed".equals(toast()));
        assertEquals(View.GONE, follow.getVisibility());
        assertEquals(1, following());
    }

    @Test
    public void videoCallFromFeedAndPopular() {
        RecyclerView feed = rowsOf(page(FcDiscoverListFragment.class), 6);
        row(feed, 0).findViewById(R.id.iv_video_call).performClick();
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
    }

    @Test
    public void popularListWithAd() {
        FcDiscoverPopularFragment popular = page(FcDiscoverPopularFragment.class);
        RecyclerView list = rowsOf(popular, 7);
        rows(list, 4);
        assertEquals(2, ((PopularInfo) popular.adapter.getData().get(2)).getItemType());
        Banner banner = row(list, 2).findViewById(R.id.banner);
        assertEquals(2, banner.getAdapter().getRealCount());
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.tv_popular_name).getVisibility());
    }
}
