/*
 * Starts the app through AppHost as Android would, then checks the Application class, the guide
 * pages, the splash image and the main screen's tabs. One Backend is started in @BeforeClass and
 * shared by all tests in the class. AppHost.launch brings a test to the main screen and
 * launchToSplash stops at the splash, and each test passes the resulting activity on to AppHost.
 */
package com.torviren.timespace.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.CustomNavigationBar;
import com.torviren.timespace.function.user.login.LoginFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

/** The app starts the way Android starts it: Application, launcher, splash, main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHost.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void startsThroughSplashToMainScreenWithFiveTabs() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SampleApplication);
        MainActivity main = AppHost.launch();
        CustomNavigationBar navigation = main.findViewById(R.id.navigation);
        // The navigation bar has a tab view at each index from 0 to 4.
        for (int i = 0; i < 5; i++) {
            assertNotNull(navigation.getTabView(i));
        }
        ViewPager guide = main.findViewById(R.id.guideViewpager);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // The test jumps to the last guide page, then waits until the ViewPager holds every page
        // as a child, so a click can reach each one.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        AppHost.loopUntil(() -> guide.getChildCount() == guide.getAdapter().getCount());
        for (int i = 0; i < guide.getChildCount(); i++) {
            guide.getChildAt(i).performClick();
        }
        AppHost.loopUntil(() -> !guide.isShown());
        // Once the guide is gone, the main content shows ScheduleCenterFragment.
        assertEquals("ScheduleCenterFragment", AppHost.shownFragment(main, R.id.mainContent));
        AppHost.showScreen(main, "main-screen");
    }

    @Test
    public void splashShowsTheBannerCachedAtAnEarlierStart() throws Exception {
        // 上次启动下载的启动图留在 files/splash 下
        File cached = new File(RuntimeEnvironment.getApplication().getFilesDir(), "splash/start.png");
        cached.getParentFile().mkdirs();
        // A 90 by 160 red PNG. The width of 90 checked below shows that the splash shows this
        // cached file and not some other image.
        Bitmap picture = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(cached)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        MainActivity main = AppHost.launchToSplash();
        ImageView image = main.findViewById(R.id.splashImage);
        AppHost.loopUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(90, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        AppHost.showScreen(main, "splash-banner");
    }

    @Test
    public void eachTabShowsItsScreenAndComposeAsksToLogIn() {
        MainActivity main = AppHost.launch();
        CustomNavigationBar navigation = main.findViewById(R.id.navigation);
        // Index 2 is the centre compose button, not a tab. It has no fragment to wait for, so the
        // null makes the wait end at once.
        String[] screens = {"HomeWebFragment", "ScheduleCenterFragment", null, "MessageCenterFragment", "MineFragment"};
        for (int i = 0; i < screens.length; i++) {
            (i == 2 ? main.findViewById(R.id.ivCenter) : navigation.getTabView(i)).performClick();
            String screen = screens[i];
            AppHost.loopUntil(() -> screen == null || screen.equals(AppHost.shownFragment(main, R.id.mainContent)));
        }
        // With nobody logged in, the compose button starts a FragmentActivity that hosts
        // LoginFragment.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginFragment.class.getName(), login.getStringExtra("fragment_name"));
    }
}
