/*
 * Drives the discover feed to one schedule's detail screen under Robolectric, against a local
 * backend that is started before each test and stopped after it. The test logs in and waits for
 * the feed to load. It then clicks a card title, checks that the recorded intent names the detail
 * fragment, and builds that intent into a FragmentActivity by hand. Finally it follows the owner
 * and reads the backend store to confirm the follow was kept.
 */
package com.torviren.timespace.function.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The schedule detail, opened from a card of the discover feed: show, follow the owner. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleDetailTest {

    /**
     * Started afresh in setUp and stopped in tearDown, so no state carries between tests; the test
     * also reads its store directly.
     */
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
    public void detailFromTheFeedShowsTheScheduleAndFollowsItsOwner() {
        AppHost.logIn(backend, "13800000012");
        MainActivity main = AppHost.launch();
        // The feed loads asynchronously, so the click below waits until the card title appears
        // somewhere in the pager's texts.
        AppHost.loopUntil(() -> ScheduleFeedTest.texts(main.findViewById(R.id.vp)).toString().contains("林一 城市巡回演唱会"));
        main.findViewById(R.id.vp).findViewById(R.id.recyclerView).findViewById(R.id.tvTitle).performClick();
        // Under Robolectric the click only records the started intent; the detail activity has to
        // be built from it explicitly.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ScheduleDetailFragment2.class.getName(), intent.getStringExtra("fragment_name"));
        FragmentActivity detail = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        TextView care = detail.findViewById(R.id.tvCare);
        // The follow label is filled only after the detail request returns, so the name and
        // description are checked after this wait.
        AppHost.loopUntil(() -> "关注".equals(care.getText().toString()));
        assertEquals("林一", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        assertTrue(ScheduleFeedTest.texts(detail.findViewById(R.id.tvScheduleDetail)).contains("一场两小时的现场演唱会。"));
        care.performClick();
        AppHost.loopUntil(() -> "取消关注".equals(care.getText().toString()));
        // The follow list on the logged-in user's store record is expected to hold exactly the
        // owner's id, 20001.
        assertEquals("[20001]", String.valueOf(backend.store.userByPhone("13800000012").get("follows")));
    }
}
