package com.torviren.timespace.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.view.CustomNavigationBar;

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
        for (int i = 0; i < 5; i++) {
            assertNotNull(navigation.getTabView(i));
        }
        AppHost.showScreen(main, "main-screen");
    }
}
