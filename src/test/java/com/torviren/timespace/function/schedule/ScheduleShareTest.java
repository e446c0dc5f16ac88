/*
 * Shares the first feed card against a fresh local backend. It checks that the poster popup shows
 * the card's title and that picking the share target raises the card's share count.
 */
package com.torviren.timespace.function.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Sharing a schedule from its card in the discover feed: the poster popup, then WeChat. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleShareTest {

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
    public void sharingACardToWechatShowsThePosterAndCountsTheShare() {
        MainActivity main = AppHost.launch();
        AppHost.loopUntil(() -> ScheduleFeedTest.texts(main.findViewById(R.id.vp)).toString().contains("林一"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This is the list itself; findViewById on it returns the share view of the first card
        // that holds one.
        View card = main.findViewById(R.id.vp).findViewById(R.id.recyclerView);
        card.findViewById(R.id.tvShare).performClick();
        // The popup appears asynchronously, and getLatestPopupWindow can return null until then,
        // hence the null check.
        AppHost.loopUntil(() -> popup() != null && popup().isShowing());
        View poster = popup().getContentView();
        assertEquals("林一 城市巡回演唱会", ((TextView) poster.findViewById(R.id.tvTitle)).getText().toString());
        poster.findViewById(R.id.tvWechat).performClick();
        // The share label carries the share count, which is expected to reach 2 once the backend
        // has counted the share.
        AppHost.loopUntil(() -> "2".equals(((TextView) card.findViewById(R.id.tvShare)).getText().toString()));
    }

    /**
     * Returns the most recent popup shown in the application, as recorded by Robolectric.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
