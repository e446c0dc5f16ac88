/*
 * Covers logging out from the settings screen against the in-process backend. One test checks that
 * both the backend session and the app's stored user info are gone. The other logs two accounts in
 * turn around a log out and checks that the chat client's user name follows the app login each
 * time. Every test begins with screens closed and a new backend.
 */
package com.torviren.timespace.function.user;

import static com.torviren.timespace.function.user.AccountScreens.click;
import static com.torviren.timespace.function.user.AccountScreens.openStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.function.chat.ChatManager;
import com.torviren.timespace.model.db.table.UserInfoTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import cn.jpush.im.android.api.JMessageClient;

@RunWith(RobolectricTestRunner.class)
public class AccountLogoutTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        AccountScreens.closeAll();
        backend = AppHost.startBackend();
    }

    @After
    public void tearDown() {
        AccountScreens.closeAll();
        backend.stop();
    }

    /** The settings screen as the mine tab opens it: log out ends the session on both sides. */
    @Test
    public void logOut() {
        // The session token is kept so the backend's session map can be checked after log out.
        String session = AppHost.logIn(backend, "13800000051").getSession();
        FragmentActivity.startByName(MoreSettingFragment.class.getName(), null);
        Activity activity = openStarted();
        click(activity, R.id.btnLogout);
        // The log out reaches the backend asynchronously, so the test polls until the session key
        // is removed.
        AppHost.loopUntil(() -> !backend.store.sessions.containsKey(session));
        assertNull(com.torviren.timespace.model.AppStateManager.getInstance().getUserInfo());
    }

    /** The account that logs in after a log out chats as itself, not as the one before. */
    @Test
    public void theNextAccountChatsAsItself() {
        // Clears any chat login left by an earlier test.
        ChatManager.getInstance().logout();
        UserInfoTable first = AppHost.logIn(backend, "13800000052");
        // Chat login is started by hand after the app login and counts only once JMessageClient
        // reports a user.
        ChatManager.getInstance().login(null);
        AppHost.loopUntil(() -> JMessageClient.getMyInfo() != null);
        assertEquals(ChatManager.userNameOf(first.getUserCode()), JMessageClient.getMyInfo().getUserName());
        FragmentActivity.startByName(MoreSettingFragment.class.getName(), null);
        click(openStarted(), R.id.btnLogout);
        // The chat side must report no user before the next account logs in.
        AppHost.loopUntil(() -> JMessageClient.getMyInfo() == null);
        UserInfoTable next = AppHost.logIn(backend, "13800000053");
        ChatManager.getInstance().login(null);
        // The name is checked as well, since a leftover chat user would already be non-null.
        AppHost.loopUntil(() -> JMessageClient.getMyInfo() != null
                && ChatManager.userNameOf(next.getUserCode()).equals(JMessageClient.getMyInfo().getUserName()));
    }
}
