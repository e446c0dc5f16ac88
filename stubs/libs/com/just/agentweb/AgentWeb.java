// Stand-in replacement for AgentWeb 4 (not served by any registry): builds a WebView in the given parent with the given clients, settings and JavaScript objects, and forwards lifecycle, key and URL calls to it.
package com.just.agentweb;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public final class AgentWeb {
    private final Activity mActivity;
    private final WebView mWebView;
    private final IAgentWebSettings mAgentWebSettings;
    private final PermissionInterceptor mPermissionInterceptor;

    private final WebCreator mWebCreator = new WebCreator() {
        @Override
        public WebView getWebView() {
            return mWebView;
        }
    };

    private final IUrlLoader mUrlLoader = new IUrlLoader() {
        @Override
        public void loadUrl(String url) {
            mWebView.loadUrl(url);
        }

        @Override
        public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    };

    private final WebLifeCycle mWebLifeCycle = new WebLifeCycle() {
        @Override
        public void onResume() {
            mWebView.onResume();
        }

        @Override
        public void onPause() {
            mWebView.onPause();
        }

        @Override
        public void onDestroy() {
            mWebView.stopLoading();
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
        }
    };

    private final JsInterfaceHolder mJsInterfaceHolder = new JsInterfaceHolder() {
        @Override
        public JsInterfaceHolder addJavaObject(String k, Object v) {
            mWebView.addJavascriptInterface(v, k);
            return this;
        }
    };

    private final JsAccessEntrace mJsAccessEntrace = new JsAccessEntrace() {
        @Override
        public void callJs(String js) {
            String code = js.startsWith("javascript:") ? js.substring("javascript:".length()) : js;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(code, null);
            } else {
                mWebView.loadUrl("javascript:" + code);
            }
        }

        @Override
        public void quickCallJs(String method, String... params) {
            StringBuilder sb = new StringBuilder(method).append('(');
            for (int i = 0; params != null && i < params.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append('"').append(params[i]).append('"');
            }
            callJs(sb.append(')').toString());
        }
    };

    private AgentWeb(CommonBuilder builder) {
        mActivity = builder.mActivity;
        mPermissionInterceptor = builder.mPermissionInterceptor;
        mWebView = new WebView(mActivity);

        FrameLayout frame = new FrameLayout(mActivity);
        frame.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View errorView = null;
        if (builder.mErrorLayout != 0) {
            errorView = LayoutInflater.from(mActivity).inflate(builder.mErrorLayout, frame, false);
            errorView.setVisibility(View.GONE);
            View clickView = builder.mErrorClickId != -1 ? errorView.findViewById(builder.mErrorClickId) : null;
            final View shown = errorView;
            (clickView != null ? clickView : errorView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shown.setVisibility(View.GONE);
                    mWebView.reload();
                }
            });
            frame.addView(errorView);
        }
        final View indicator;
        if (builder.mEnableIndicator) {
            indicator = new View(mActivity);
            indicator.setBackgroundColor(builder.mIndicatorColor);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, builder.mIndicatorHeightDp,
                    mActivity.getResources().getDisplayMetrics());
            frame.addView(indicator, new FrameLayout.LayoutParams(0, Math.max(height, 1)));
        } else {
            indicator = null;
        }
        builder.mViewGroup.addView(frame, builder.mLayoutParams);

        // settings
        IAgentWebSettings settings = builder.mAgentWebSettings;
        if (settings == null) {
            settings = new AbsAgentWebSettings() {
                @Override
                protected void bindAgentWebSupport(AgentWeb agentWeb) {
                }
            };
        }
        mAgentWebSettings = settings;
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        }
        settings.toSetting(mWebView);

        // client chain: middlewares -> DefaultWebClient -> the given client
        DefaultWebClient defaultWebClient = new DefaultWebClient(mActivity, builder.mOpenOtherPageWays,
                builder.mInterceptUnknownUrl, errorView);
        defaultWebClient.setDelegate(builder.mWebViewClient != null ? builder.mWebViewClient : new WebViewClient());
        WebViewClient client = defaultWebClient;
        for (int i = builder.mMiddlewareWebClients.size() - 1; i >= 0; i--) {
            MiddlewareWebClientBase middleware = builder.mMiddlewareWebClients.get(i);
            middleware.setDelegate(client);
            client = middleware;
        }

        // chrome chain: middlewares -> progress indicator -> the given chrome client
        MiddlewareWebChromeBase progressChrome = new MiddlewareWebChromeBase() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (indicator != null) {
                    ViewGroup.LayoutParams lp = indicator.getLayoutParams();
                    lp.width = newProgress >= 100 ? 0 : view.getWidth() * newProgress / 100;
                    indicator.setLayoutParams(lp);
                }
                super.onProgressChanged(view, newProgress);
            }
        };
        progressChrome.setDelegate(builder.mWebChromeClient != null ? builder.mWebChromeClient : new WebChromeClient());
        WebChromeClient chrome = progressChrome;
        for (int i = builder.mMiddlewareWebChromes.size() - 1; i >= 0; i--) {
            MiddlewareWebChromeBase middleware = builder.mMiddlewareWebChromes.get(i);
            middleware.setDelegate(chrome);
            chrome = middleware;
        }

        if (settings instanceof WebListenerManager) {
            WebListenerManager manager = (WebListenerManager) settings;
            manager.setWebViewClient(mWebView, client);
            manager.setWebChromeClient(mWebView, chrome);
            manager.setDownloader(mWebView, null);
        } else {
            mWebView.setWebViewClient(client);
            mWebView.setWebChromeClient(chrome);
        }
    }

    public static AgentBuilder with(@NonNull Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new NullPointerException("activity can not be null .");
        }
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public IUrlLoader getUrlLoader() {
        return mUrlLoader;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return mJsAccessEntrace;
    }

    public IAgentWebSettings getAgentWebSettings() {
        return mAgentWebSettings;
    }

    public PermissionInterceptor getPermissionInterceptor() {
        return mPermissionInterceptor;
    }

    /**
     * Back only steps the WebView's history in this stub, whereas the library first leaves a
     * full-screen video if one is shown.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public static final class AgentBuilder {
        private final Activity mActivity;

        AgentBuilder(Activity activity) {
            this.mActivity = activity;
        }

        public IndicatorBuilder setAgentWebParent(@NonNull ViewGroup v, @NonNull ViewGroup.LayoutParams lp) {
            return new IndicatorBuilder(new CommonBuilder(mActivity, v, lp));
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder mCommonBuilder;

        IndicatorBuilder(CommonBuilder commonBuilder) {
            this.mCommonBuilder = commonBuilder;
        }

        public CommonBuilder useDefaultIndicator(@ColorInt int color, int heightDp) {
            mCommonBuilder.mEnableIndicator = true;
            mCommonBuilder.mIndicatorColor = color;
            mCommonBuilder.mIndicatorHeightDp = heightDp;
            return mCommonBuilder;
        }

        public CommonBuilder closeIndicator() {
            mCommonBuilder.mEnableIndicator = false;
            return mCommonBuilder;
        }
    }

    public static class CommonBuilder {
        private final Activity mActivity;
        private final ViewGroup mViewGroup;
        private final ViewGroup.LayoutParams mLayoutParams;
        private boolean mEnableIndicator;
        private int mIndicatorColor;
        private int mIndicatorHeightDp;
        private IAgentWebSettings mAgentWebSettings;
        private WebViewClient mWebViewClient;
        private WebChromeClient mWebChromeClient;
        private PermissionInterceptor mPermissionInterceptor;
        private int mErrorLayout;
        private int mErrorClickId = -1;
        private final List<MiddlewareWebChromeBase> mMiddlewareWebChromes = new ArrayList<>();
        private final List<MiddlewareWebClientBase> mMiddlewareWebClients = new ArrayList<>();
        private DefaultWebClient.OpenOtherPageWays mOpenOtherPageWays;
        private boolean mInterceptUnknownUrl;

        CommonBuilder(Activity activity, ViewGroup viewGroup, ViewGroup.LayoutParams lp) {
            this.mActivity = activity;
            this.mViewGroup = viewGroup;
            this.mLayoutParams = lp;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings agentWebSettings) {
            this.mAgentWebSettings = agentWebSettings;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.mWebViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.mWebChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            this.mPermissionInterceptor = permissionInterceptor;
            return this;
        }

        public CommonBuilder setMainFrameErrorView(@LayoutRes int errorLayout, @IdRes int clickViewId) {
            this.mErrorLayout = errorLayout;
            this.mErrorClickId = clickViewId;
            return this;
        }

        public CommonBuilder useMiddlewareWebChrome(@NonNull MiddlewareWebChromeBase middlewareWebChromeBase) {
            this.mMiddlewareWebChromes.add(middlewareWebChromeBase);
            return this;
        }

        public CommonBuilder useMiddlewareWebClient(@NonNull MiddlewareWebClientBase middleWrareWebClientBase) {
            this.mMiddlewareWebClients.add(middleWrareWebClientBase);
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            this.mOpenOtherPageWays = openOtherPageWays;
            return this;
        }

        public CommonBuilder interceptUnkownUrl() {
            this.mInterceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
