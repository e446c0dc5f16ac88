/*
 * Robolectric tests of VideoListFragment, hosted in FragmentActivity through the "fragment_name"
 * extra and fed by the backend's seed. One test checks the seeded rows and the second row's title,
 * then that tapping it starts FullScreenVideoActivity with the same title and the video's path.
 * The other removes the videos from the seed and checks that the list stays empty and that no
 * toast appears.
 */
package com.torviren.timespace.function.home.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.activity.video.FullScreenVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The old-version video list (opened by nothing) and its full-screen player. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private FragmentActivity openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class)
                .putExtra("fragment_name", VideoListFragment.class.getName());
        // setup takes the host through create, start and resume, so the fragment's views exist on
        // return.
        return Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
    }

    @Test
    public void listShowsVideosAndTapPlaysOneFullScreen() {
        FragmentActivity activity = openList();
        RecyclerView list = activity.findViewById(R.id.recycle);
        // Three rows from the backend's seeded videos.
        AppHost.loopUntil(() -> list.getAdapter().getItemCount() == 3);
        // Measure and layout create the row views, so findViewByPosition can return position 1,
        // the second video.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("演唱会现场回顾", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());

        row.findViewById(R.id.videoLy).performClick();

        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), play.getComponent().getClassName());
        FullScreenVideoActivity player = Robolectric.buildActivity(FullScreenVideoActivity.class, play).setup().get();
        assertEquals("演唱会现场回顾", ((TextView) player.findViewById(R.id.tvTitle)).getText().toString());
        // The player gets the video path from the tapped row's data.
        assertEquals("https://media.example/video/2.mp4",
                shadowOf((android.widget.VideoView) player.findViewById(R.id.videoView)).getVideoPath());
    }

    @Test
    public void emptyListShowsNothingAndNoError() {
        // Removing the videos key before the list opens makes the backend's answer carry no
        // videos.
        backend.store.seed.getAsJsonObject("home").remove("videos");
        FragmentActivity activity = openList();
        AppHost.loopUntil(() -> backend.store.log.stream().anyMatch(line -> line.contains("/video/list")));
        int[] ticks = {0};
        // Each check increments the counter, so the wait ends on the eleventh check, giving the
        // looper turns to deliver the response and any error it would cause.
        AppHost.loopUntil(() -> ++ticks[0] > 10);

        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycle)).getAdapter().getItemCount());
        // No toast means the empty answer raised no error message.
        assertNull(ShadowToast.getLatestToast());
    }
}
