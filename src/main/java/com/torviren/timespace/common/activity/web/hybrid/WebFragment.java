/*
 * Hosts an AgentWeb browser inside a fragment: the factories store the url and an indicator flag
 * in the arguments, and onViewCreated builds the AgentWeb from the settings, clients, middleware
 * and download listener defined below, then loads the url. When the activity is a WebHost, a
 * WebJsBridge is exposed to pages as "sks". The webViewClient marks each started page as trusted
 * for that bridge only if its host matches the argument url's host. A Listener set before the view
 * exists gets the ready AgentWeb, filtered titles and finished pages; onDestroyView tears the
 * browser down and clears the listener.
 */
package com.torviren.timespace.common.activity.web.hybrid;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.LogUtils;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.download.AgentWebDownloader;
import com.just.agentweb.download.DefaultDownloadImpl;
import com.just.agentweb.download.DownloadListenerAdapter;
import com.just.agentweb.download.DownloadingService;
import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.StringUtils;

/**
 * 处理Js交互,
 */
public class WebFragment extends BaseAppFragment {
    public static final String TAG = WebFragment.class.getSimpleName();
    /**
     * Null before onViewCreated, when building fails, and after onDestroyView, so public callers
     * must check it.
     */
    public AgentWeb agentWeb;
    private DownloadingService downloadingService;
    private ViewGroup container;
    private WebView webView;
    private WebJsBridge jsBridge;
    private Listener listener;

    public static WebFragment newInstance(String url) {
        return newInstanceWithIndicator(url, false);
    }

    /**
     * The url and the indicator flag live only in the arguments, so they survive fragment
     * recreation; getUrl and onViewCreated read them back.
     */
    public static WebFragment newInstanceWithIndicator(String url, boolean indicator) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url_key", url);
        bundle.putBoolean("show_indicator", indicator);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.container = (ViewGroup) view;
        AgentWeb.IndicatorBuilder builder = AgentWeb.with(this).setAgentWebParent((ViewGroup) view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With the flag set, a default progress indicator is shown in the accent color with height
        // 2; otherwise the indicator is turned off.
        AgentWeb.CommonBuilder commonBuilder = getArguments().getBoolean("show_indicator") ? builder.useDefaultIndicator(ContextCompat.getColor(getContext(), R.color.colorAccent), 2) : builder.closeIndicator();
        try {
            // ready() applies the settings and go() starts loading getUrl(), so a blank or missing
            // url loads about:blank.
            agentWeb = commonBuilder
                    .setAgentWebWebSettings(createWebSettings())
                    .setWebViewClient(webViewClient)
                    .setWebChromeClient(chromeClient)
                    .setPermissionInterceptor(permissionInterceptor)
                    .setMainFrameErrorView(R.layout.view_error_for_web, -1)
                    .useMiddlewareWebChrome(createMiddlewareWebChrome())
                    .useMiddlewareWebClient(createMiddlewareWebClient())
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                    .interceptUnkownUrl()

                    .createAgentWeb()
                    .ready()
                    .go(getUrl());
        } catch (Exception e) {
            // On any build failure the activity is finished and the method returns, leaving
            // webView and jsBridge null and onWebReady uncalled.
            timber.log.Timber.e(e);
            if (getActivity() != null) getActivity().finish();
            return;
        }
        webView = agentWeb.getWebCreator().getWebView();
        // The bridge needs a WebHost, so inside any other activity no JS interface is added and
        // pages get no "sks" object.
        if (getActivity() instanceof WebHost) {
            jsBridge = new WebJsBridge(((WebHost) getActivity()), agentWeb);
            agentWeb.getJsInterfaceHolder().addJavaObject("sks", jsBridge);
        }

        if (listener != null) listener.onWebReady(agentWeb);
    }

    public void executeJs(String js) {
        if (agentWeb == null || agentWeb.getJsAccessEntrace() == null) return;
        agentWeb.getJsAccessEntrace()
                .callJs(js);
    }

    /**
     * Any failure, including the NullPointerException from a null agentWeb after onDestroyView, is
     * logged at info level and dropped, so callers get no signal.
     */
    public void loadUrl(String url) {
        try {
            agentWeb.getUrlLoader().loadUrl(url);
        } catch (Exception e) {
            timber.log.Timber.i(e);
        }
    }

    /**
     * Same error handling as loadUrl; the arguments go to loadDataWithBaseURL in the same order,
     * with history as the history url.
     */
    public void loadData(String url, String html, String mimeType, String encoding, String history) {
        try {
            this.agentWeb.getUrlLoader().loadDataWithBaseURL(url, html, mimeType, encoding, history);
        } catch (Exception e) {
            timber.log.Timber.i(e);
        }
    }

    /**
     * The anonymous subclass captures the AgentWeb in bindAgentWebSupport and relies on that
     * having run before setDownloader, since mAgentWeb is null until then. The listener AgentWeb
     * passes in is replaced by a DefaultDownloadImpl that uses this fragment's downloadListener in
     * both callback roles and the AgentWeb's permission interceptor. The WebView's context must be
     * an Activity for the cast.
     */
    public IAgentWebSettings createWebSettings() {
        return new CommonWebSettings() {
            private AgentWeb mAgentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }

            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                return super.setDownloader(webView,
                        DefaultDownloadImpl
                                .create((Activity) webView.getContext(),
                                        webView,
                                        WebFragment.this.downloadListener,
                                        WebFragment.this.downloadListener,
                                        this.mAgentWeb.getPermissionInterceptor()));
            }
        };
    }


    /**
     * Requires the arguments set by the factory methods; a null or empty url becomes about:blank,
     * and the webViewClient compares each page's host against this value.
     */
    public String getUrl() {
        String url = getArguments().getString("url_key");
        return TextUtils.isEmpty(url) ? "about:blank" : url;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Dismisses any mini-program share dialog the bridge opened, so that dialog does not stay
        // up past the visible screen.
        if (jsBridge != null) jsBridge.release();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Removes the "sks" interface from the view before AgentWeb's pause and destroy run on it.
        if (webView != null) webView.removeJavascriptInterface("sks");
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
            agentWeb.getWebLifeCycle().onDestroy();
        }
        if (container != null) container.removeAllViews();
        // Clearing agentWeb turns executeJs and handleKeyEvent into no-ops; clearing listener
        // means a recreated view reports nothing until setListener is called again.
        this.agentWeb = null;
        this.listener = null;
        super.onDestroyView();
        System.gc();
    }

    /**
     * Returns false for every url, permission set and action, so this interceptor never intercepts
     * a request.
     */
    protected PermissionInterceptor permissionInterceptor = new PermissionInterceptor() {

        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            return false;
        }
    };

    protected MiddlewareWebClientBase createMiddlewareWebClient() {
        return new MiddlewareWebClientBase() {

        };
    }

    protected MiddlewareWebChromeBase createMiddlewareWebChrome() {
        return new MiddlewareWebChromeBase() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles that are exactly "about:blank" or "undefine", or that start with "data:",
                // are held back; a page titled "Home" reaches the listener, while an inline page
                // whose title is its data url does not.
                if (!(StringUtils.equals("about:blank", title)
                        || StringUtils.equals("undefine", title)
                        || (!StringUtils.isEmpty(title) && title.startsWith("data:")))) {
                    if (listener != null) listener.onReceivedTitle(view, title);
                }
            }
        };
    }

    protected WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Runs on each page start, so the flag follows navigation and turns back to true as
            // soon as a same-host page starts again.
            super.onPageStarted(view, url, favicon);
            // The bridges answer only pages of the host that this screen was opened with.
            WebJsBridge.setTrusted(view, StringUtils.equals(Uri.parse(url).getHost(), Uri.parse(getUrl()).getHost()));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (listener != null) listener.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @RequiresApi(
                api = 21
        )
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The API 21 variant forwards the request url as a string, so both overloads share one
            // path.
            return shouldOverrideUrlLoading(view, request.getUrl() + "");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only logs the hit-test result as JSON and the url; it always returns false and
            // leaves loading to the WebView.
            Log.i(TAG, "view:" + (new Gson()).toJson(view.getHitTestResult()));
            Log.i(TAG, "mWebViewClient shouldOverrideUrlLoading:" + url);
            return false;
        }

    };
    protected WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            try {
                // The dialog is posted to the UI thread; when the fragment is detached,
                // getActivity() is null and the exception is printed instead.
                getActivity().runOnUiThread(() -> DialogManager.getInstance().showWarn(getActivity(), "提示", message));


            } catch (Exception e) {
                e.printStackTrace();
            }
            // Confirming at once and returning true lets the page's script continue without
            // waiting for the dialog, and the WebView shows no alert of its own.
            result.confirm();
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
    };
    protected DownloadListenerAdapter downloadListener = new DownloadListenerAdapter() {

        @Override
        public boolean onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, AgentWebDownloader.Extra extra) {
            LogUtils.i(WebFragment.TAG, "onStart:" + url);
            // Each download can resume from a break point, shows the given icon and an indicator,
            // and opens when finished; the connection timeout is 6000 ms and the block time is 10
            // * 60 * 1000 = 600000 ms, ten minutes.
            extra.setOpenBreakPointDownload(true)
                    .setIcon(R.drawable.ic_file_download_black_24dp)
                    .setConnectTimeOut(6000)
                    .setBlockMaxTime(10 * 60 * 1000)
                    .setDownloadTimeOut(Long.MAX_VALUE)
                    .setParallelDownload(false)
                    .setEnableIndicator(true)
                    .setAutoOpen(true)
                    .setForceDownload(true);
            return false;
        }

        @Override
        public void onBindService(String url, DownloadingService downloadingService) {
            super.onBindService(url, downloadingService);
            WebFragment.this.downloadingService = downloadingService;
            LogUtils.i(WebFragment.TAG, "onBindService:" + url + "  DownloadingService:" + downloadingService);
        }

        @Override
        public void onUnbindService(String url, DownloadingService downloadingService) {
            super.onUnbindService(url, downloadingService);
            WebFragment.this.downloadingService = null;
            LogUtils.i(WebFragment.TAG, "onUnbindService:" + url);
        }

        @Override
        public void onProgress(String url, long loaded, long length, long usedTime) {
            // Uses float division, then truncates: 512 of 2048 bytes gives 0.25 * 100 = 25. A zero
            // length gives infinity, or NaN when loaded is also zero, which the cast turns into
            // Integer.MAX_VALUE or 0; the value is only logged.
            int mProgress = (int) ((loaded) / Float.valueOf(length) * 100);
            LogUtils.i(WebFragment.TAG, "onProgress:" + mProgress);
            super.onProgress(url, loaded, length, usedTime);
        }

        @Override
        public boolean onResult(String url, String path, Throwable e) {
            return false;
        }
    };


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Returns false when no AgentWeb exists; otherwise AgentWeb decides, so on false the
        // activity should fall back to its own key handling.
        return agentWeb != null && agentWeb.handleKeyEvent(keyCode, event);
    }

    public interface Listener {
        void onReceivedTitle(WebView view, String title);

        void onWebReady(AgentWeb agentWeb);

        void onPageFinished(WebView view, String url);
    }
}
