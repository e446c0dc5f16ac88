package com.torviren.timespace.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.LinkActivity;
import com.torviren.timespace.common.activity.TestActivity;
import com.torviren.timespace.common.activity.WTFDialogActivity;
import com.torviren.timespace.function.splash.SplashActivity;
import com.torviren.timespace.function.user.AccountScreens;
import com.torviren.timespace.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import backend.Backend;

/** The common screens the system or the start opens: the deep link, the test page, the warn-remind dialog. */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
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

    @Test
    public void deepLinkOpensTheLauncherAndCloses() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://site.example/app")).setClass(app, LinkActivity.class);
        LinkActivity activity = Robolectric.buildActivity(LinkActivity.class, link).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // 测试页（没有入口）：只显示它的布局
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertTrue(test.findViewById(android.R.id.content) != null);
        test.finish();
    }

    /** The backend's warn-remind page blocks the app at the start; back twice leaves the app. */
    @Test
    public void warnRemindFromTheBackendBlocksTheAppAtTheStart() {
        JsonObject remind = new JsonObject();
        remind.addProperty("title", "系统维护");
        remind.addProperty("content", "服务器维护中，请稍后再来");
        backend.store.seed.add("warnRemind", remind);

        MainActivity main = AppHost.launch();
        Intent[] started = new Intent[1];
        AppHost.loopUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && WTFDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        WTFDialogActivity dialog = Robolectric.buildActivity(WTFDialogActivity.class, started[0]).setup().get();
        assertEquals("系统维护", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("服务器维护中，请稍后再来", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());

        dialog.onBackPressed();
        AccountScreens.awaitToast("再按一次退出");
        assertTrue(!dialog.isFinishing());
        dialog.onBackPressed();
        assertTrue(dialog.isFinishing() && main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
