/*
 * Covers the Mine tab for signed-in and visitor users. Tests check the header and menu rows, where
 * each row and header action leads, the own-profile screen, the followers and following lists,
 * paging after a failed load, and binding a visitor to Google or Facebook. They reach the tab
 * through mine or mineList, which wait for the list to fill. Follow-on screens open through
 * container, which checks the hosted fragment before launching it. Some tests change the backend
 * directly through ApiService, for example to follow a user or set the language, and then check
 * that the screens pick the change up.
 */
package com.ralmelia.line.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cechat.face.R;
import com.mirage.platform.base.ContainerActivity;
import com.mirage.platform.h5.H5Activity;
import com.ralmelia.line.cwbiz.main.FcMainActivity;
import com.ralmelia.line.cwbiz.user.FcBindLoginFragment;
import com.ralmelia.line.cwbiz.user.FcFansFragment;
import com.ralmelia.line.cwbiz.user.FcFansViewModel;
import com.ralmelia.line.cwbiz.user.FcFollowFragment;
import com.ralmelia.line.cwbiz.user.FcFollowViewModel;
import com.ralmelia.line.cwbiz.user.FcMineFragment;
import com.ralmelia.line.cwbiz.user.FcPersonActivity;
import com.ralmelia.line.cwbiz.user.FcSettingFragment;
import com.ralmelia.line.cwbiz.user.FcUserCenterActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import api.ApiService;
import manager.AccountManager;

/** Mine tab: user center, menu and header actions, followers, following, bind. */
public class FcMineTest extends UserTestBase {

    /** The Mine tab of the main screen after a login with that account. */
    static RecyclerView mine(String account) {
        // Signs in with the account and the shared test password before opening the tab.
        loginAccount(account, "123456");
        return mineList();
    }

    static RecyclerView mineList() {
        // Tab 3 of the main screen holds the Mine fragment.
        return mineListOf(mainTab(3));
    }

    static RecyclerView mineListOf(FcMainActivity main) {
        FcMineFragment mine = find(main.getSupportFragmentManager(), FcMineFragment.class);
        RecyclerView list = mine.getView().findViewById(R.id.recycler_view);
        // More than one item means the menu rows have arrived, not only the header row.
        idleUntil(() -> list.getAdapter().getItemCount() > 1);
        // Every row position is requested, so later row and rowText calls can address any index.
        rows(list, list.getAdapter().getItemCount());
        return list;
    }

    /** The container screen a Mine action starts, checked to host that fragment, and launched. */
    static ContainerActivity container(Class<?> fragment) {
        Intent intent = nextStarted();
        // The extra must match the fragment's canonical name, which is the form ContainerActivity
        // reads.
        assertEquals(fragment.getCanonicalName(), intent.getStringExtra("fragment"));
        return launch(ContainerActivity.class, intent);
    }

    @Test
    public void mineShowsUserCenterAndMenu() {
        RecyclerView list = mine("demo");
        // Row 0 is the user header, showing the nickname and the following count.
        assertEquals("Demo", rowText(list, 0, R.id.name_tv));
        assertEquals("0", rowText(list, 0, R.id.tv_following_number));
        // Six items: the header and five menu rows.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("My coins", rowText(list, 1, R.id.function_title_tv));
        assertEquals("500", rowText(list, 1, R.id.function_content_tv));
        assertEquals("x3", rowText(list, 2, R.id.function_content_tv));
        assertEquals("Settings", rowText(list, 5, R.id.function_title_tv));
        // A formal account sees no bind entry, while a visitor's tab shows it, as bindScreen
        // relies on.
        assertEquals(View.GONE, list.getRootView().findViewById(R.id.bind_login).getVisibility());
    }

    @Test
    public void menuAndHeaderActions() {
        RecyclerView list = mine("demo");
        row(list, 1).performClick();
        // The recharge row only shows its H5 address as a toast here, so the check looks at the
        // path ending.
        assertTrue(toast().endsWith("/h5/recharge"));
        row(list, 2).performClick();
        assertEquals(H5Activity.class.getName(), nextStarted().getComponent().getClassName());
        row(list, 4).performClick();
        // Row 4 opens a chat with contact im10000.
        assertEquals("im10000", nextStarted().getStringExtra("contactId"));
        row(list, 5).performClick();
        // The settings row opens a container whose bundle carries code 21414.
        assertEquals("21414", container(FcSettingFragment.class).getIntent().getBundleExtra("bundle").getString("code"));
        header(list).findViewById(R.id.follow_ll).performClick();
        container(FcFollowFragment.class);
        header(list).findViewById(R.id.fans_ll).performClick();
        container(FcFansFragment.class);
        header(list).performClick();
        Intent center = nextStarted();
        assertEquals(FcUserCenterActivity.class.getName(), center.getComponent().getClassName());
        // Tapping the header itself opens the user center for the signed-in user's id, which is
        // 10001 for demo.
        assertEquals("10001", center.getStringExtra("userId"));
    }

    @Test
    public void userCenterShowsOwnProfile() {
        header(mine("lily")).performClick();
        Intent intent = nextStarted();
        assertEquals("20001", intent.getStringExtra("userId"));
        // The controller is kept so the screen can be paused and resumed below.
        ActivityController<FcUserCenterActivity> screen = Robolectric.buildActivity(FcUserCenterActivity.class, intent).setup();
        FcUserCenterActivity center = screen.get();
        idleUntil(() -> text(center, R.id.tv_nickname).equals("Lily"));
        assertEquals("Coffee, books and long talks.", text(center, R.id.tv_introduction));
        assertEquals(View.VISIBLE, center.findViewById(R.id.rv_album).getVisibility());
        assertEquals(View.VISIBLE, center.findViewById(R.id.video_title).getVisibility());
        RecyclerView labels = center.findViewById(R.id.rv_label);
        // Label row 1 shows the native language by its display name.
        assertEquals("English", rowText(labels, 1, R.id.tv_value));

        // edited on the web page: back on the screen the profile is fetched again
        center.findViewById(R.id.edit_view).performClick();
        assertTrue(nextStarted().getStringExtra("url").endsWith("/h5/profile/edit"));
        // The language is changed on the backend directly, as the web edit would change it.
        ApiService.getInstance().saveNativeLanguage("es", null).blockingFirst();
        // Resuming fetches the profile again, so the label turns into the new language's name.
        screen.pause().resume();
        idleUntil(() -> "Español".equals(rowText(labels, 1, R.id.tv_value)));
    }

    @Test
    public void followersList() {
        loginAccount("demo", "123456");
        // demo follows user 20001 through the API and then signs out, so the tab can be opened as
        // the followed user.
        ApiService.getInstance().followUser("20001", 0).blockingFirst();
        AccountManager.getInstance().clearUserInfo();
        header(mine("lily")).findViewById(R.id.fans_ll).performClick();
        ContainerActivity fans = container(FcFansFragment.class);
        RecyclerView list = fans.findViewById(R.id.recycler_view);
        // The adapter's data is watched because rows appear only after the fetch returns.
        idleUntil(() -> ((FcFansFragment) fans.fragmentRef.get()).adapter.getData().size() == 1);
        rows(list, 1);
        assertEquals("Demo", rowText(list, 0, R.id.tv_nickname));
        row(list, 0).performClick();
        Intent person = nextStarted();
        assertEquals(FcPersonActivity.class.getName(), person.getComponent().getClassName());
        // Tapping a follower opens their person screen with their user id.
        assertEquals("10001", person.getStringExtra("userId"));
    }

    @Test
    public void followingListReloadsAfterUnfollow() {
        loginAccount("demo", "123456");
        ApiService.getInstance().followUser("20001", 0).blockingFirst();
        header(mineList()).findViewById(R.id.follow_ll).performClick();
        ContainerActivity follows = container(FcFollowFragment.class);
        FcFollowFragment fragment = (FcFollowFragment) follows.fragmentRef.get();
        RecyclerView list = follows.findViewById(R.id.recycler_view);
        // One followed user, from the API call above.
        idleUntil(() -> fragment.adapter.getData().size() == 1);
        rows(list, 1);
        assertEquals("Lily", rowText(list, 0, R.id.tv_nickname));
        row(list, 0).performClick();

        Intent personIntent = nextStarted();
        FcPersonActivity person = launch(FcPersonActivity.class, personIntent);
        // The person screen first loads the follow state, which shows as Following.
        idleUntil(() -> text(person, R.id.tv_follow).equals("Following"));
        person.findViewById(R.id.tv_follow).performClick();
        idleUntil(() -> text(person, R.id.tv_follow).equals("Follow"));
        // The following list learns of the unfollow through the person screen's result code,
        // passed back to the container by hand.
        shadowOf(follows).receiveResult(personIntent, shadowOf(person).getResultCode(), null);
        // On that result the fragment reloads, and the list ends up empty.
        idleUntil(() -> fragment.adapter.getData().isEmpty());
    }

    /** A load-more that fails leaves both lists on the page they had, so the next one asks for page 2 again. */
    @Test
    public void failedLoadMoreKeepsPage() {
        RecyclerView list = mine("demo");
        header(list).findViewById(R.id.follow_ll).performClick();
        FcFollowFragment follow = (FcFollowFragment) container(FcFollowFragment.class).fragmentRef.get();
        // ViewModelProvider on the fragment returns the view model instance scoped to that
        // fragment, so the test reads the same fields the fragment uses.
        FcFollowViewModel follows = new ViewModelProvider(follow).get(FcFollowViewModel.class);
        header(list).findViewById(R.id.fans_ll).performClick();
        FcFansFragment fan = (FcFansFragment) container(FcFansFragment.class).fragmentRef.get();
        FcFansViewModel fans = new ViewModelProvider(fan).get(FcFansViewModel.class);
        // Both first pages must finish loading before the backend stops; otherwise the first load
        // would fail instead of the load-more.
        idleUntil(() -> follows.loadedEvent.getValue() != null && fans.loadedEvent.getValue() != null);

        backend.stop();
        follow.onLoadMore((RefreshLayout) follow.getView().findViewById(R.id.refresh_layout));
        fan.onLoadMore((RefreshLayout) fan.getView().findViewById(R.id.refresh_layout));
        // Each view model posts an error event when its load-more request fails.
        idleUntil(() -> follows.errorEvent.getValue() != null && fans.errorEvent.getValue() != null);
        // pageIndex stays at 1, so the next load-more asks for page 2 again.
        assertEquals(1, follows.pageIndex);
        assertEquals(1, fans.pageIndex);
    }

    /** The bind screen as a visitor's Mine tab opens it; run then returns to Mine. */
    static ContainerActivity bindScreen(FcMainActivity[] main) {
        // A visitor session is stored so that the Mine tab shows the bind entry.
        loginVisitor();
        // The array element passes the main activity back to the caller alongside the returned
        // screen.
        main[0] = mainTab(3);
        View bind = mineListOf(main[0]).getRootView().findViewById(R.id.bind_login);
        // The bind entry becomes visible only after the visitor's data has loaded.
        idleUntil(() -> bind.getVisibility() == View.VISIBLE);
        bind.performClick();
        return container(FcBindLoginFragment.class);
    }

    @Test
    public void bindVisitorToGoogle() {
        FcMainActivity[] main = new FcMainActivity[1];
        ContainerActivity screen = bindScreen(main);
        // The visitor token is kept to show that binding replaces the session.
        String visitorToken = ApiService.getToken();
        screen.findViewById(R.id.btn_google).performClick();
        shadowOf(screen).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent());
        // The bind screen finishes once the bind request succeeds.
        idleUntil(screen::isFinishing);
        assertTrue(!visitorToken.equals(ApiService.getToken()));
        // The bound user now reports login way 1, the Google login.
        assertEquals(1, ApiService.getInstance().getLoginUserInfo().blockingFirst().getData().getLoginWay());
        // back on Mine: the bind entry is gone and the visitor-hidden menu row is back
        mainScreen.pause().resume();
        RecyclerView list = mineListOf(main[0]);
        // Six items again: the header plus all five menu rows, one of which the visitor did not
        // get.
        idleUntil(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(View.GONE, list.getRootView().findViewById(R.id.bind_login).getVisibility());
    }

    @Test
    public void bindVisitorToFacebook() {
        ContainerActivity screen = bindScreen(new FcMainActivity[1]);
        screen.findViewById(R.id.btn_facebook).performClick();
        shadowOf(screen).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent());
        idleUntil(screen::isFinishing);
        // The Facebook profile name becomes the nickname in the user center data.
        assertEquals("Local Facebook User", ApiService.getInstance().getUserCenter().blockingFirst().getData().getNickName());
    }

    @Test
    public void bindCancelledKeepsVisitor() {
        ContainerActivity screen = bindScreen(new FcMainActivity[1]);
        screen.findViewById(R.id.btn_google).performClick();
        // A cancelled sign-in comes back with no data intent.
        shadowOf(screen).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        // Cancelling only shows a toast: the screen stays open and the user is still a visitor,
        // login way 5.
        assertEquals("Login cancelled", toast());
        assertFalse(screen.isFinishing());
        assertEquals(5, ApiService.getInstance().getLoginUserInfo().blockingFirst().getData().getLoginWay());
    }
}
