/*
 * Robolectric tests that open the mine tab's follow card and collection card against an in-process
 * backend. setUp seeds two users: the logged-in one follows the other and has collected schedule
 * id 2, so each list starts with exactly one entry. Each test clicks one card through
 * openFromMineTab, waits for that list to load from the backend, then checks either the backend's
 * user map or the rendered rows. tearDown stops the backend after every test.
 */
package com.torviren.timespace.function.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.function.user.ProfileScreens;
import com.torviren.timespace.function.user.mine.MineFragment;
import com.torviren.timespace.main.MainActivity;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Users I follow and my collected schedules, from the mine tab's two cards. */
@RunWith(RobolectricTestRunner.class)
public class FollowAndCollectionTest {

    private Backend backend;
    private Map<String, Object> me;
    private Map<String, Object> star;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        star = backend.store.createUser("13900000052", "a123456");
        star.put("nickName", "星星");
        me = backend.store.createUser("13900000051", "a123456");
        // The unfollow test waits for this same set to become empty, so it relies on the backend
        // changing the user map in place rather than a copy.
        me.put("follows", new LinkedHashSet<>(Collections.singleton(star.get("userCode"))));
        me.put("collections", new LinkedHashSet<>(Collections.singleton(2)));
        AppHost.logIn(backend, "13900000051");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Clicks the given card view inside the mine tab's fragment and returns the activity that the
     * click started.
     */
    private FragmentActivity openFromMineTab(int card) throws Exception {
        MainActivity main = ProfileScreens.openMineTab();
        ProfileScreens.fragment(main, MineFragment.class).getView().findViewById(card).performClick();
        return ProfileScreens.openStarted();
    }

    @Test
    public void unfollowFromTheFollowList() throws Exception {
        FragmentActivity activity = openFromMineTab(R.id.rlCare);
        FollowUserListFragment list = ProfileScreens.fragment(activity, FollowUserListFragment.class);
        // The star's nickname appears only once the follow list response has been rendered, so
        // this wait orders the lookup below after loading.
        AppHost.loopUntil(() -> ProfileScreens.findText(list.getView(), "星星") != null);
        View state = ProfileScreens.findText(list.getView(), "已关注");
        assertNotNull(state);
        state.performClick();
        // The backend change comes first; the label flip back to "关注" is awaited separately
        // because it follows the response.
        AppHost.loopUntil(() -> ((Collection<?>) me.get("follows")).isEmpty());
        AppHost.loopUntil(() -> ProfileScreens.findText(list.getView(), "关注") != null);
    }

    @Test
    public void collectedSchedulesShowWhatTheBackendHolds() throws Exception {
        FragmentActivity activity = openFromMineTab(R.id.rlCollector);
        CollectionListFragment list = ProfileScreens.fragment(activity, CollectionListFragment.class);
        android.support.v7.widget.RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        // One row, matching the single collected id seeded in setUp.
        AppHost.loopUntil(() -> rows.getChildCount() == 1);
        assertTrue(AppHost.showScreen(activity, "collections").stream().anyMatch(text -> text.contains("小剧场读诗夜")));
    }
}
