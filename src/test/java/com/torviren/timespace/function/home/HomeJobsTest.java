/*
 * Robolectric tests of the home tab's H5 page and the news screens it leads to, run against the
 * backend with a logged-in user. The first test loads the home tab, then calls the page's "sks"
 * JavaScript bridge to open the news list and the mall. The second opens the news list directly,
 * follows a row into the detail screen, then likes and shares the article, checking the backend's
 * request log. The static helpers are package-visible; HomeHtmlUpdateTest uses findWebView. open
 * takes the next started intent and builds the FragmentActivity for it, which is how each screen
 * leads to the next here.
 */
package com.torviren.timespace.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.activity.web.hybrid.WebJsBridge;
import com.torviren.timespace.common.view.CustomNavigationBar;
import com.torviren.timespace.function.home.news.NewsDetailFragment;
import com.torviren.timespace.function.home.news.NewsFragment;
import com.torviren.timespace.function.mall.MallFragment;
import com.torviren.timespace.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

/** The home tab's H5 page and the news screens it opens, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.startBackend();
        AppHost.logIn(backend, "13800000012");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void homeTabLoadsThePageAndItsBridgeOpensNewsAndMall() {
        MainActivity main = AppHost.launch();
        ((CustomNavigationBar) main.findViewById(R.id.navigation)).getTabView(0).performClick();
        // The home tab shows HomeWebFragment in mainContent only after the tab click is handled,
        // so the web view is looked up afterwards.
        AppHost.loopUntil(() -> "HomeWebFragment".equals(AppHost.shownFragment(main, R.id.mainContent)));
        WebView web = findWebView(main.findViewById(R.id.flWeb));
        // No package is installed under homehtml in this test, so the page comes from the bundled
        // assets.
        assertEquals("file:///android_asset/html/home/index.html", shadowOf(web).getLastLoadedUrl());
        // The page's bridge is registered under the name "sks"; calling onClick here passes the
        // same JSON the page script would.
        WebJsBridge sks = (WebJsBridge) shadowOf(web).getJavascriptInterface("sks");
        sks.onClick("{\"type\":\"go_news_list\",\"data\":{\"moduleId\":\"1\",\"title\":\"资讯\"}}");
        FragmentActivity news = open(main);
        // The hosting FragmentActivity carries the fragment's class name in the "fragment_name"
        // extra.
        assertEquals(NewsFragment.class.getName(), news.getIntent().getStringExtra("fragment_name"));
        sks.onClick("{\"type\":\"go_mall\"}");
        assertEquals(MallFragment.class.getName(), open(main).getIntent().getStringExtra("fragment_name"));
        // Starting the home tab also queries the H5 version endpoint, which the backend's request
        // log records.
        AppHost.loopUntil(() -> backend.store.log.stream().anyMatch(l -> l.contains("/system/sks/htmlVersion/v203/queryHtmlVersion")));
    }

    @Test
    public void newsListOpensTheDetailWhereTheUserReadsLikesAndShares() throws Exception {
        MainActivity main = AppHost.launch();
        // as NavigationRouter's go_news_list opens it
        FragmentActivity.startFragment(NewsFragment.newInstance(0, 1, "资讯"));
        FragmentActivity list = open(main);
        RecyclerView rows = list.findViewById(R.id.recycle);
        // Five rows from the backend's seeded news.
        AppHost.loopUntil(() -> rows.getAdapter().getItemCount() == 5);
        assertTrue(AppHost.showScreen(list, "news-list").contains("时空头条：名人行程上线"));

        // The rows exist as child views only after measure and layout, so getChildAt(0) needs this
        // call.
        layout(rows);
        rows.getChildAt(0).performClick();
        FragmentActivity detail = open(list);
        assertEquals(NewsDetailFragment.class.getName(), detail.getIntent().getStringExtra("fragment_name"));
        TextView thumbs = detail.findViewById(R.id.tvThumb);
        // Both the clickable thumb and the "0人点赞" count show that the detail response has arrived,
        // before the thumb is tapped.
        AppHost.loopUntil(() -> detail.findViewById(R.id.ivThumb).isClickable() && "0人点赞".equals(thumbs.getText().toString()));
        assertEquals("10人阅读", ((TextView) detail.findViewById(R.id.tvReadNum)).getText().toString());
        detail.findViewById(R.id.ivThumb).performClick();
        AppHost.loopUntil(() -> "1人点赞".equals(thumbs.getText().toString()));
        // Log lines end with the response status, so endsWith("200") checks that the request
        // succeeded.
        AppHost.loopUntil(() -> backend.store.log.stream().anyMatch(l -> l.contains("/dev/news/read") && l.endsWith("200")));
        // The space after "thumb" limits the match to that exact path.
        assertTrue(backend.store.log.stream().anyMatch(l -> l.contains("/dev/news/thumb ") && l.endsWith("200")));

        // 分享：选一个平台即记一次转发（分享 SDK 的替身答"未安装"）
        detail.findViewById(R.id.topRightIv).performClick();
        // Waits until the share popup with the platform grid is showing.
        AppHost.loopUntil(() -> {
            PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return w != null && w.isShowing() && w.getContentView().findViewById(R.id.gv_platforms) != null;
        });
        GridView platforms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.gv_platforms);
        // The adapter builds the first platform's cell, and clicking it counts as choosing that
        // platform.
        platforms.getAdapter().getView(0, null, platforms).performClick();
        AppHost.loopUntil(() -> backend.store.log.stream().anyMatch(l -> l.contains("/dev/news/forward") && l.endsWith("200")));
    }

    static void layout(RecyclerView rows) {
        // Both dimensions are exact, so the list fills a 1080×1920 area when laid out.
        rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
    }

    static WebView findWebView(android.view.View view) {
        // Depth-first search that returns the first WebView found, or null if none is under the
        // view.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static FragmentActivity run(Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist on return.
        return Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
    }

    /** Runs the activity the given one started last (through the app when started without one). */
    static FragmentActivity open(Activity from) {
        // getNextStartedActivity takes the intent off the queue, so calling open twice returns
        // successive starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("nothing started", intent);
        return run(intent);
    }
}
