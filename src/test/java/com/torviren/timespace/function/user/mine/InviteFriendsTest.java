/*
 * Robolectric test that gives each test its own backend replacement, started in setUp and stopped
 * in tearDown. The test seeds a user, logs in, and opens the mine tab. It waits until the menu has
 * seven laid-out rows, clicks the last one, and reads the next started activity. That activity
 * must be a WebActivity whose extras hold the invitation URL with the session and user code of the
 * logged-in table.
 */
package com.torviren.timespace.function.user.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.web.WebActivity;
import com.torviren.timespace.function.user.ProfileScreens;
import com.torviren.timespace.main.MainActivity;
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Invite friends: the mine tab's invite banner (shown for a reseller role) opens the invitation page with my code. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {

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
    public void inviteBannerOpensTheInvitationPageWithMyCode() throws Exception {
        Map<String, Object> me = backend.store.createUser("13900000091", "a123456");
        // The flag is put on the stored user before logIn, and the menu is then expected to grow
        // to seven rows, the seventh being the clicked banner.
        me.put("isDb", "1");
        UserInfoTable table = AppHost.logIn(backend, "13900000091");
        MainActivity main = ProfileScreens.openMineTab();
        RecyclerView menu = ProfileScreens.fragment(main, MineFragment.class).getView().findViewById(R.id.recyclerView);
        // Both counts must reach 7: the adapter count alone does not mean row views exist, and
        // getChildAt(6) below needs the seventh child laid out.
        AppHost.loopUntil(() -> menu.getAdapter().getItemCount() == 7 && menu.getChildCount() == 7);

        menu.getChildAt(6).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // Matching on the Bundle's toString text checks the URL whatever extra key carries it, and
        // the assertion message prints every extra when it fails.
        String extras = page.getExtras().toString();
        assertTrue(extras, extras.contains("Invitation.html?session=" + table.getSession() + "&userCode=" + table.getUserCode()));
    }
}
