package com.torviren.timespace.function.user;

import static com.torviren.timespace.function.user.AccountScreens.click;
import static com.torviren.timespace.function.user.AccountScreens.openStarted;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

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
        String session = AppHost.logIn(backend, "13800000051").getSession();
        FragmentActivity.startByName(MoreSettingFragment.class.getName(), null);
        Activity activity = openStarted();
        click(activity, R.id.btnLogout);
        AppHost.loopUntil(() -> !backend.store.sessions.containsKey(session));
        assertNull(com.torviren.timespace.model.AppStateManager.getInstance().getUserInfo());
    }
}
