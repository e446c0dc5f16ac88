/*
 * Opens a user homepage fragment the way the app does: FragmentActivity.startFragment, then
 * ProfileScreens.openStarted. It then checks what the page shows from the backend replacement. One
 * test builds another user with a nickname, occupation and one tag, logs in a second user and
 * follows the first from the page. The other test opens a seed user's homepage with no login and
 * reads the schedule count.
 */
package com.torviren.timespace.function.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;
import backend.ProfileRoutes;

/** A user's homepage: one's own from the mine tab, another's with their tags and follow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserHomepageTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void anotherUsersHomepageShowsTheirTagAndFollows() throws Exception {
        // The star's backend record is edited in place, so the homepage request sees the new
        // nickname and occupation.
        Map<String, Object> star = backend.store.createUser("13900000012", "a123456");
        star.put("nickName", "星星");
        star.put("occupation", "歌手");
        Map<String, Object> tag = new HashMap<>();
        tag.put("id", 302);
        tag.put("tagName", "摄影");
        // The tag goes into the list that ProfileRoutes keeps on the star's record under userTags.
        ProfileRoutes.of(backend).list(star, "userTags").add(tag);
        UserInfoTable me = AppHost.logIn(backend, "13900000011");

        com.torviren.timespace.common.activity.FragmentActivity.startFragment(UserHomepageFragment.newInstance((Integer) star.get("userCode")));
        FragmentActivity activity = ProfileScreens.openStarted();
        UserHomepageFragment page = ProfileScreens.fragment(activity, UserHomepageFragment.class);
        // Waits for both the name and the follow label, since the follow state arrives with the
        // loaded profile.
        AppHost.loopUntil(() -> "星星".equals(ProfileScreens.text(page, R.id.tvName)) && "关注".equals(ProfileScreens.text(page, R.id.tvCare)));
        assertEquals("歌手", ProfileScreens.text(page, R.id.tvOccupation));

        page.getView().findViewById(R.id.tvCare).performClick();
        AppHost.loopUntil(() -> "取消关注".equals(ProfileScreens.text(page, R.id.tvCare)));
        // The follow reached the backend: the logged-in user's record now holds the star's user
        // code among its follows.
        Collection<?> follows = (Collection<?>) backend.store.users.get(me.getUserCode()).get("follows");
        assertTrue(follows.contains(star.get("userCode")));
        // showScreen renders the activity under the given name, and its result must contain the
        // tag's name.
        assertTrue(AppHost.showScreen(activity, "user-homepage").contains("摄影"));
    }

    @Test
    public void aScheduleOwnersHomepageShowsTheirScheduleCount() throws Exception {
        // 20001 owns two of the seed's published schedules
        com.torviren.timespace.common.activity.FragmentActivity.startFragment(UserHomepageFragment.newInstance(20001));
        // No user is logged in here. The page loads for a seed user code only.
        UserHomepageFragment page = ProfileScreens.fragment(ProfileScreens.openStarted(), UserHomepageFragment.class);
        AppHost.loopUntil(() -> "林一".equals(ProfileScreens.text(page, R.id.tvName)));
        // The count label must end with the number in parentheses. The label text doubles as the
        // assertion message on failure.
        assertTrue(ProfileScreens.text(page, R.id.tvScheduleCount), ProfileScreens.text(page, R.id.tvScheduleCount).endsWith("(2)"));
    }
}
