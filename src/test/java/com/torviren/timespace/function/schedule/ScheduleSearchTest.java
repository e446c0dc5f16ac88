/*
 * Opens schedule search from the discover tab's top bar against a fresh local backend. It checks
 * that searching by an owner's name lists only that owner's schedules. The test waits for the feed
 * and clicks the search icon of the schedule center fragment. It then builds the recorded intent
 * into a FragmentActivity and types the query; no submit action is taken before the results are
 * awaited.
 */
package com.torviren.timespace.function.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.function.schedule.all.SearchScheduleFragment;
import com.torviren.timespace.main.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Searching schedules from the discover tab's top bar. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleSearchTest {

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
    public void searchFromTheDiscoverTabFindsSchedulesByTitleOrOwner() {
        MainActivity main = AppHost.launch();
        // The feed has to be loaded before the top bar's icon is clicked, so the test waits for
        // it.
        AppHost.loopUntil(() -> ScheduleFeedTest.texts(main.findViewById(R.id.vp)).toString().contains("林一"));
        center(main).findViewById(R.id.topRightIv).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchScheduleFragment.class.getName(), intent.getStringExtra("fragment_name"));
        FragmentActivity search = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText("苏晴");
        RecyclerView list = search.findViewById(R.id.recyclerView);
        AppHost.loopUntil(() -> ScheduleFeedTest.texts(list).toString().contains("苏晴 小剧场读诗夜"));
        // the "您是否在找" row above the two schedules of 苏晴
        assertEquals(3, list.getAdapter().getItemCount());
        List<String> shown = ScheduleFeedTest.texts(list);
        // A schedule of a different owner must not appear, which shows the results are filtered
        // rather than the whole feed.
        assertFalse(shown.toString().contains("羽毛球"));
    }

    /**
     * Finds the schedule center by its simple class name and returns its root view; get() fails
     * the test if no such fragment is attached.
     */
    private static View center(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals("ScheduleCenterFragment")).findFirst().get().getView();
    }
}
