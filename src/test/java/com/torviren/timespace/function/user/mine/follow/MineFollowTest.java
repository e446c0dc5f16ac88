/*
 * Robolectric tests of the my-follows screen. The person page and the news page are child
 * fragments of MineFollowFragment. Each test logs in and, for the non-empty cases, follows a stock
 * by posting straight to the backend. It then opens the screen the way
 * FragmentActivity.startByName would and clicks the first row, checking the next started intent.
 * tearDown clears the app-wide user info before stopping the backend, so no login carries over
 * into the next test. The helpers poll for fragments with views, including the pager's child
 * fragments, and force a layout so RecyclerView rows exist.
 */
package com.torviren.timespace.function.user.mine.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.activity.web.BaseWebActivity;
import com.torviren.timespace.common.activity.web.WebActivity;
import com.torviren.timespace.common.activity.web.WebDelegateCache;
import com.torviren.timespace.function.share.NewsShareInfo;
import com.torviren.timespace.function.stock.detail.CelebrityDetailBundle;
import com.torviren.timespace.function.stock.detail.CelebrityDetailFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** My follows: the followed celebrities and their news, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MineFollowTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
    }

    @After
    public void tearDown() {
        // The logins leave user info in the app-wide AppStateManager; clearing it keeps the next
        // test from starting logged in.
        AppStateManager.getInstance().saveUserInfo(null);
        backend.stop();
    }

    @Test
    public void personPageListsTheFollowedStarAndOpensItsDetail() throws Exception {
        // Following stock 1 is what makes the list show 林一帆; the test expects exactly one row.
        follow(AppHost.logIn(backend, "13900000061"), 1);

        FragmentActivity activity = open();
        FollowPersonFragment persons = fragment(activity, FollowPersonFragment.class);
        RecyclerView list = persons.getView().findViewById(R.id.recyclerView);
        View row = row(list, 1);
        assertEquals("林一帆", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("演员", ((TextView) row.findViewById(R.id.tvIntroduction)).getText().toString());
        assertTrue(AppHost.showScreen(activity, "mine-follow-person").contains("林一帆"));

        row.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CelebrityDetailFragment.class.getName(), detail.getStringExtra("fragment_name"));
        // The detail receives the star id through the parcelable "data" extra, and it must match
        // the followed stock id 1.
        assertEquals(1, ((CelebrityDetailBundle) detail.getParcelableExtra("data")).getStarId());
        FragmentActivity star = Robolectric.buildActivity(FragmentActivity.class, detail).setup().get();
        // Building the started intent and waiting for the fragment proves the detail screen can
        // actually start from it.
        fragment(star, CelebrityDetailFragment.class);
    }

    @Test
    public void newsPageListsTheStarsNewsAndOpensTheNewsPage() throws Exception {
        // Stock 2's star has the single news item checked below.
        follow(AppHost.logIn(backend, "13900000062"), 2);

        FragmentActivity activity = open();
        FollowNewsFragment news = fragment(activity, FollowNewsFragment.class);
        View row = row(news.getView().findViewById(R.id.listview), 1);
        assertEquals("明星见面会报名开启", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());

        row.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra(BaseWebActivity.EXTRA_URL);
        assertEquals("https://server.example/h5/news/302.html", url);
        // The share info is looked up by the same URL, so the web page can offer sharing of this
        // news item.
        assertTrue(WebDelegateCache.getInstance().get(url) instanceof NewsShareInfo);
    }

    @Test
    public void noFollowedStarShowsTheEmptyStateOnBothPages() throws Exception {
        AppHost.logIn(backend, "13900000063");

        FragmentActivity activity = open();
        for (Class<? extends Fragment> type : new Class[]{FollowPersonFragment.class, FollowNewsFragment.class}) {
            Fragment page = fragment(activity, type);
            // The empty view may appear after the view is created, so both its presence and its
            // text are polled.
            AppHost.loopUntil(() -> page.getView().findViewById(R.id.text) != null
                    && "暂无数据".equals(((TextView) page.getView().findViewById(R.id.text)).getText().toString()));
        }
        // Request-log checks confirm both list endpoints were really called, rather than the empty
        // state coming from no request at all.
        assertTrue(backend.store.log.stream().anyMatch(l -> l.contains("/password/follow/star/list")));
        assertTrue(backend.store.log.stream().anyMatch(l -> l.contains("/password/follow/news/list")));
    }

    /** Follows the celebrity's stock through the backend, as the stock detail's follow button does. */
    private void follow(UserInfoTable user, int stockId) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("session", user.getSession());
        body.put("stockId", stockId);
        // The base URL comes from the system property named by Backend.PROPERTY.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(Backend.PROPERTY) + "/stock/self/add").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            // The backend reports success as the JSON field status equal to "200".
            assertEquals("200", new Gson().fromJson(in, JsonObject.class).get("status").getAsString());
        }
    }

    /** FragmentActivity with MineFollowFragment, as FragmentActivity.startByName starts it (nothing in the app opens it). */
    private static FragmentActivity open() {
        // startByName only records a started intent under Robolectric, so that intent is taken and
        // built into a real activity.
        FragmentActivity.startByName(MineFollowFragment.class.getName(), null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
    }

    /** The first row once the list holds the given number of rows, laid out. */
    private static View row(RecyclerView list, int count) {
        // The adapter may be attached late, so its presence is polled before its item count.
        AppHost.loopUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        // RecyclerView only creates child views during layout; without a fixed measure and layout,
        // getChildAt(0) would return null.
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    /** The fragment of the type with its view, found in the activity or its fragments' children (the pager's pages). */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Polls until the fragment exists with a view, then looks it up again to return it.
        AppHost.loopUntil(() -> find(activity.getSupportFragmentManager().getFragments(), type) != null);
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            // A fragment of the type without a view is skipped, though its children are still
            // searched.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            // Children are searched only for added fragments, because the support library throws
            // when asked for a detached fragment's child manager.
            T child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
