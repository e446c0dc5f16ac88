/*
 * Drives the user tag manager under Robolectric against an in-process backend. Each test starts
 * its own backend, seeds tag records straight into a user's backend tag list, and opens the
 * manager for a user code. It then polls the main looper until the screen shows that data. The
 * list returned by ProfileRoutes is the one the backend reads and writes, so the test asserts on
 * it directly without fetching again. tearDown stops the backend so no server state reaches the
 * next test.
 */
package com.torviren.timespace.function.tags;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.function.user.ProfileScreens;
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import backend.ProfileRoutes;

/** My tags, as my homepage opens the manager: pick a recommended tag, take it off again. */
@RunWith(RobolectricTestRunner.class)
public class UserTagsTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // A backend is started before every test, so each test logs in against its own store.
        backend = AppHost.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void addARecommendedTag() throws Exception {
        UserInfoTable me = AppHost.logIn(backend, "13900000041");
        // This is the live list behind the user's tags. Adding to it is how the seeded tag reaches
        // the screen, and the backend's later insert lands in the same list.
        List<Map<String, Object>> tags = ProfileRoutes.of(backend).list(backend.store.users.get(me.getUserCode()), "userTags");
        Map<String, Object> reading = new HashMap<>();
        reading.put("id", 900);
        reading.put("tagName", "读书");
        tags.add(reading);
        // Starting the fragment only queues the activity; openStarted builds it, and the manager
        // fragment is pulled out of that activity.
        FragmentActivity.startFragment(UserTagsManagerFragment.newInstance("个人标签", me.getUserCode()));
        UserTagsManagerFragment manager = ProfileScreens.fragment(ProfileScreens.openStarted(), UserTagsManagerFragment.class);
        RecyclerView recommended = manager.getView().findViewById(R.id.rvRecommendTag);
        RecyclerView selected = manager.getView().findViewById(R.id.rvSelectTags);
        // 我的标签和推荐标签都已载入
        AppHost.loopUntil(() -> recommended.getChildCount() == 5 && ProfileScreens.findText(selected, "读书") != null);

        // Tapping a recommended tag sends the add. The new entry must sit at index 1, after the
        // tag seeded at index 0.
        ProfileScreens.tap(recommended, "旅行");
        AppHost.loopUntil(() -> tags.size() == 2);
        assertEquals("旅行", tags.get(1).get("tagName"));
        AppHost.loopUntil(() -> ProfileScreens.findText(selected, "旅行") != null);
    }

    @Test
    public void anotherUsersTagsAreOnlyShown() throws Exception {
        Map<String, Object> other = backend.store.createUser("13900000042", "a123456");
        List<Map<String, Object>> tags = ProfileRoutes.of(backend).list(other, "userTags");
        Map<String, Object> photo = new HashMap<>();
        photo.put("id", 901);
        photo.put("tagName", "摄影");
        tags.add(photo);
        AppHost.logIn(backend, "13900000041");
        // The manager is opened with the other user's code while a different account is logged in.
        FragmentActivity.startFragment(UserTagsManagerFragment.newInstance("个人标签", (Integer) other.get("userCode")));
        UserTagsManagerFragment manager = ProfileScreens.fragment(ProfileScreens.openStarted(), UserTagsManagerFragment.class);
        RecyclerView selected = manager.getView().findViewById(R.id.rvSelectTags);
        AppHost.loopUntil(() -> ProfileScreens.findText(selected, "摄影") != null);

        // Tapping one of another user's tags must not remove it. After the main looper idles, the
        // list still holds only the seeded entry.
        ProfileScreens.tap(selected, "摄影");
        ShadowLooper.idleMainLooper();
        assertEquals(1, tags.size());
    }
}
