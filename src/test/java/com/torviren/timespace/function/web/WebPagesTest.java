/*
 * Opens in-app web pages the way the app's routes and pushes do, then checks each page's title,
 * WebView URL, JS bridge and buttons against pages served by the local Backend. Each test routes
 * JSON through NavigationRouter or hands push extras to it, takes the activity that started with
 * AccountScreens.openStarted, and finds its WebView. Robolectric's WebView fetches nothing, so
 * load plays the page lifecycle itself: it fetches the page, reports the title, and reports either
 * the finish or the error. Anything that changes when a page is ready, such as the page title or
 * the share icon, is checked only after load. setUp and tearDown give every test a fresh backend
 * and no open screens.
 */
package com.torviren.timespace.function.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torviren.timespace.AppHost;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.web.BaseWebActivity;
import com.torviren.timespace.common.activity.web.ChatroomWebActivity;
import com.torviren.timespace.common.activity.web.WebActivity;
import com.torviren.timespace.common.activity.web.WebCoverDecoratorActivity;
import com.torviren.timespace.common.activity.web.hybrid.WebJsBridge;
import com.torviren.timespace.function.splash.SplashActivity;
import com.torviren.timespace.function.user.AccountScreens;
import com.torviren.timespace.model.bean.JsRouterBean;
import com.torviren.timespace.model.bean.resp.MessageListResp;
import com.torviren.timespace.presenter.navigation.NavigationRouter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/**
 * In-app web pages as the H5 routes, banners and pushes open them (NavigationRouter), with their
 * decorators (title, share, back), against pages the backend replacement serves.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private Backend backend;
    private String notice;

    @Before
    public void setUp() throws Exception {
        // Screens left open by an earlier test are closed here and again in tearDown, so
        // openStarted only sees what this test opened.
        AccountScreens.closeAll();
        backend = AppHost.startBackend();
        // The base address is read from the Backend.PROPERTY system property after the backend has
        // started, and /h5/notice.html is appended to it. Most tests route to this URL.
        notice = System.getProperty(Backend.PROPERTY) + "/h5/notice.html";
    }

    @After
    public void tearDown() {
        AccountScreens.closeAll();
        backend.stop();
    }

    @Test
    public void plainPageShowsTheBackendPageUnderItsTitleAndGoesBack() throws Exception {
        String session = AppHost.logIn(backend, "13800000172").getSession();
        // The route's title is shown first. After load, the page's own <title> replaces it, which
        // is why the title is checked both before and after.
        route("{\"type\":\"go_webview\",\"data\":{\"url\":\"" + notice + "\",\"title\":\"公告\"}}");
        Activity page = AccountScreens.openStarted();
        assertTrue(page instanceof WebActivity);
        assertEquals("公告", title(page));
        WebView web = webView(page);
        // The route's url reaches the WebView unchanged.
        assertEquals(notice, shadowOf(web).getLastLoadedUrl());
        load(web);
        assertEquals("时空公告", title(page));
        // 页面的 JS 取当前登录用户
        assertTrue(((WebJsBridge) shadowOf(web).getJavascriptInterface("sks")).getUserInfo().contains(session));
        // The top back arrow finishes the page.
        page.findViewById(R.id.topBackIv).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageOfAnotherHostGetsNothingFromTheBridge() throws Exception {
        String session = AppHost.logIn(backend, "13800000172").getSession();
        route("{\"type\":\"go_webview\",\"data\":{\"url\":\"" + notice + "\",\"title\":\"公告\"}}");
        WebView web = webView(AccountScreens.openStarted());
        load(web);
        WebJsBridge bridge = (WebJsBridge) shadowOf(web).getJavascriptInterface("sks");
        // a link followed to another site
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://elsewhere.example/page.html", null);
        // Once a page from another host has started, the bridge hands out an empty string, not the
        // user.
        assertEquals("", bridge.getUserInfo());
        // load reports onPageStarted again with the last URL passed to loadUrl. That URL is still
        // the backend notice page, because the foreign start was only reported to the client, so
        // the user info comes back.
        load(web);
        assertTrue(bridge.getUserInfo().contains(session));
    }

    @Test
    public void customStyleRouteOpensTheCoverPage() throws Exception {
        // navigationStyle "custom" picks WebCoverDecoratorActivity in place of WebActivity. The
        // page title still ends up in the same title view.
        route("{\"type\":\"go_webview\",\"data\":{\"url\":\"" + notice + "\",\"title\":\"公告\",\"navigationStyle\":\"custom\"}}");
        Activity page = AccountScreens.openStarted();
        assertTrue(page instanceof WebCoverDecoratorActivity);
        load(webView(page));
        assertEquals("时空公告", title(page));
    }

    @Test
    public void bannerPageSharesThroughTheShareSheetOrTheMiniProgramDialog() throws Exception {
        String target = System.getProperty(Backend.PROPERTY) + "/h5/activity.html";
        // A banner route carries targetUrl in place of url, plus the title, content and bannerUrl
        // that the share uses.
        route("{\"type\":\"go_webview\",\"data\":{\"webviewType\":\"banner\",\"targetUrl\":\"" + target
                + "\",\"title\":\"新人活动\",\"content\":\"注册即送\",\"bannerUrl\":\"" + target + "\",\"bannerType\":1,\"disabled\":\"1\"}}");
        Activity page = AccountScreens.openStarted();
        assertEquals("新人活动", title(page));
        View share = page.findViewById(R.id.topRightIv);
        // The share icon stays hidden until load has reported the page finished.
        assertFalse(share.getVisibility() == View.VISIBLE);
        load(webView(page));
        assertEquals(View.VISIBLE, share.getVisibility());

        // 分享面板：各平台；分享 SDK 的替身答"未安装"
        share.performClick();
        // latestPopup waits until a popup is showing, so the share sheet has opened before its
        // platform grid is looked up.
        PopupWindow sheet = latestPopup();
        assertTrue(sheet.getContentView().findViewById(R.id.gv_platforms) != null);
        sheet.dismiss();

        // 页面报来小程序分享：分享到微信小程序的窗口
        WebJsBridge sks = (WebJsBridge) shadowOf(webView(page)).getJavascriptInterface("sks");
        // Through the bridge, the page switches the share to a WeChat mini program. The next tap
        // on share then opens the mini program window instead of the sheet.
        sks.updateShareContent("wechatMini", "gh_mini", "新人活动", "注册即送", target);
        // The main looper keeps running for 1100 ms of wall-clock time, counted from here, before
        // share is tapped again.
        long until = System.currentTimeMillis() + 1100;
        AppHost.loopUntil(() -> System.currentTimeMillis() > until);
        share.performClick();
        PopupWindow mini = latestPopup();
        // The mini program window shows the title that the bridge call passed in.
        assertEquals("新人活动", ((TextView) mini.getContentView().findViewById(R.id.tvTitle)).getText().toString());
        ShadowLooper.idleMainLooper(); // the window lays out before it can be tapped
        mini.getContentView().findViewById(R.id.tvWechat).performClick();
        AccountScreens.awaitToast("请先安装微信");
    }

    @Test
    public void pushWithALinkOpensThePageTitledWithTheAlert() throws Exception {
        // The push extras are parsed from JSON the same way as a received push. Type "HD" comes
        // with a "to" link.
        MessageListResp.ExtrasBean extras = new Gson().fromJson("{\"type\":\"HD\",\"to\":\"" + notice + "\"}",
                MessageListResp.ExtrasBean.class);
        // The alert text passed with the extras becomes the page title.
        NavigationRouter.openExtras(extras, "活动通知");
        Activity page = AccountScreens.openStarted();
        assertTrue(page instanceof WebActivity);
        assertEquals("活动通知", title(page));
        // 应用不在前台：网页之下先启动应用；未知的推送类型只打开网页
        Intent launcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        // getNextStartedActivity removes each intent it returns. After the launcher intent is
        // taken, nothing else is queued, so exactly two activities started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The rules under the pages: unknown routes, search handed back, a page that fails, the chat-room page. */
    @Test
    public void unknownRoutesOpenNothingAndAFailedPageShowsItsErrorView() throws Exception {
        // routeJsRouter returns true for a type it does not know, false for go_search, and true
        // for the "video" webview type. None of the three starts an activity.
        assertTrue(route("{\"type\":\"go_nowhere\",\"data\":{}}"));
        assertFalse(route("{\"type\":\"go_search\"}"));
        assertTrue(route("{\"type\":\"go_webview\",\"data\":{\"webviewType\":\"video\",\"url\":\"" + notice + "\"}}"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // 连不上的页面：错误页
        String down = "http://127.0.0.1:1/h5/notice.html";
        route("{\"type\":\"go_webview\",\"data\":{\"url\":\"" + down + "\",\"title\":\"公告\"}}");
        Activity page = AccountScreens.openStarted();
        // The error view is already in the layout before the page loads, but it is not shown.
        View error = findText(page.getWindow().getDecorView(), "页面加载失败，请稍后重试");
        assertFalse(error.isShown());
        load(webView(page));
        assertTrue(error.isShown());

        // 聊天室网页（没有入口）：照样承载网页
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatroomWebActivity.class)
                .putExtra(BaseWebActivity.EXTRA_URL, notice);
        // Nothing routes to the chat room page, so the test builds it directly. It still loads the
        // URL given in EXTRA_URL.
        ChatroomWebActivity room = Robolectric.buildActivity(ChatroomWebActivity.class, intent).setup().get();
        assertEquals(notice, shadowOf(webView(room)).getLastLoadedUrl());
        room.finish();
    }

    /**
     * Returns the router's answer: whether it handled the route.
     */
    private static boolean route(String json) {
        return NavigationRouter.routeJsRouter(new Gson().fromJson(json, JsRouterBean.class));
    }

    /**
     * What a browser engine does with the page (none runs under Robolectric): fetches it, then
     * reports the start, its title and the finish to the page's clients, or the failure.
     */
    private static void load(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The start is reported before the fetch, as a real engine does. The bridge checks the
        // page's host against this URL.
        client.onPageStarted(web, url, null);
        try {
            // getInputStream throws an IOException for a refused connection and also for an HTTP
            // error status of 400 or above. Both cases end in onReceivedError.
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // The dot does not match a line break, so the title is found only when <title> and
            // </title> are on one line. Because the group is greedy, it runs to the last </title>
            // on that line.
            Matcher title = Pattern.compile("<title>(.*)</title>").matcher(read(c.getInputStream()));
            // A page without a title tag reports no title, and the route's title stays.
            if (title.find()) {
                shadowOf(web).getWebChromeClient().onReceivedTitle(web, title.group(1));
            }
        } catch (IOException e) {
            client.onReceivedError(web, WebViewClient.ERROR_CONNECT, e.toString(), url);
        }
        // The finish is reported in every case, including after an error, so the share icon and
        // the error view can react to it.
        client.onPageFinished(web, url);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads in 4096-byte chunks until read returns 0 or -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        // The bytes are decoded as UTF-8 whatever charset the response declares.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.topTitleTv)).getText().toString();
    }

    /**
     * Waits for the latest popup to be showing, then reads it again and returns it.
     */
    private static PopupWindow latestPopup() {
        AppHost.loopUntil(() -> {
            PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return w != null && w.isShowing();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static WebView webView(Activity page) {
        // The WebView may be added after the activity has started, so the search is repeated until
        // it is found.
        AppHost.loopUntil(() -> find(page.getWindow().getDecorView(), WebView.class) != null);
        return find(page.getWindow().getDecorView(), WebView.class);
    }

    /**
     * Depth-first search that starts at view itself and returns the first instance of type it
     * meets, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        return AccountScreens.findText(view, text);
    }
}
