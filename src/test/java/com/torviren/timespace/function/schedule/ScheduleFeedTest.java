/*
 * Checks the discover tab's feed under Robolectric, with a fresh local backend for each test. The
 * tests cover three things: the interest types and the first type's cards are listed, collecting a
 * card is stored on the backend and recounted, and a failing next page leaves the loaded cards in
 * view. The static texts helper is also used by the other schedule tests. It flattens the text of
 * every TextView under a view in depth-first order, so assertions can search a screen without
 * knowing its layout.
 */
package com.torviren.timespace.function.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.function.schedule.list.ScheduleCenterFragment;
import com.torviren.timespace.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The discover tab (tab 1, shown after the start): the feed per interest type. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleFeedTest {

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
    public void discoverTabShowsTheTypesAndTheSchedulesOfTheFirstType() {
        // No login is done here, so the feed is expected to load for a visitor.
        MainActivity main = AppHost.launch();
        AppHost.loopUntil(() -> texts(main.findViewById(R.id.vp)).toString().contains("林一 城市巡回演唱会"));
        // containsAll ignores order and any extra tabs, so only these three labels are required.
        assertTrue(texts(main.findViewById(R.id.indicator)).containsAll(Arrays.asList("演出", "见面会", "体育")));
        assertTrue(texts(main.findViewById(R.id.vp)).contains("￥680"));
    }

    @Test
    public void collectingACardIsHeldByTheBackendAndCounted() {
        AppHost.logIn(backend, "13800000011");
        MainActivity main = AppHost.launch();
        AppHost.loopUntil(() -> texts(main.findViewById(R.id.vp)).toString().contains("林一 城市巡回演唱会"));
        // The first attached row is kept, so the same card's count view can be re-read after the
        // click.
        View card = ((RecyclerView) main.findViewById(R.id.vp).findViewById(R.id.recyclerView)).getChildAt(0);
        card.findViewById(R.id.llCollector).performClick();
        // The count changes only after the backend answers, hence a wait rather than an immediate
        // check.
        AppHost.loopUntil(() -> "4".equals(((TextView) card.findViewById(R.id.tvCollector)).getText().toString()));
        // The user's collections in the store should then hold only the card's id, 1.
        assertEquals("[1]", String.valueOf(backend.store.userByPhone("13800000011").get("collections")));
    }

    @Test
    public void aNextPageThatFailsKeepsTheLoadedCardsInView() {
        String path = "/dev/sks/scheduleInfoNew/v203/byType";
        // The default handler is kept so the override can hand page 1 to it; pageNum defaults to 1
        // when absent, so the first load succeeds and every later page gets a 500.
        Function<Backend.Request, Object> served = backend.route(path);
        backend.on(path, q -> q.integer("pageNum", 1) == 1 ? served.apply(q) : 500);
        MainActivity main = AppHost.launch();
        AppHost.loopUntil(() -> texts(main.findViewById(R.id.vp)).toString().contains("林一 城市巡回演唱会"));
        // The shown type's page; a pull-up at the end of its cards asks for page 2, which fails.
        Fragment center = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ScheduleCenterFragment).findFirst().get();
        // The center's child manager holds one page per type, and the one whose user-visible hint
        // is true is the type on screen.
        View feed = center.getChildFragmentManager().getFragments().stream()
                .filter(Fragment::getUserVisibleHint).findFirst().get().getView();
        View pull = feed.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // A 300 px upward drag, from y=400 to y=100, sent as down, move and up events on the
        // refresh layout, triggers the load of the next page.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100, 0));
        // The failure is reported only by a toast, so the test waits for one before checking the
        // feed.
        AppHost.loopUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(((TextView) ShadowToast.getLatestToast().getView()).getText().toString().startsWith("服务器开小差了"));
        // The state layout stays gone, so the error has not replaced the list with an error view.
        assertEquals(View.GONE, feed.findViewById(R.id.stateLayout).getVisibility());
        assertTrue(texts(feed).toString().contains("林一 城市巡回演唱会"));
    }

    /**
     * Returns the texts in depth-first pre-order, a TextView's own text before its children's; a
     * null view gives an empty list.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A null view, as from a findViewById that found nothing, adds no texts instead of
        // throwing.
        if (view == null) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so the list follows the layout's child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
