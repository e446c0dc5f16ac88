/*
 * Hosts a web page inside a WebFragment and forwards the page's events to a WebPlugin delegate.
 * onCreate reads the URL from the launch intent, shows the layout the subclass supplies and finds
 * the three frames, then calls setupWeb. setupWeb picks the delegate registered for that exact URL
 * in WebDelegateCache, or falls back to BaseWebHandler. Once the fragment reports it is ready, the
 * delegate is attached and may add top and bottom views and shadow strips. Key presses go to the
 * delegate first, then to the fragment. onDestroy drops the cache entry and releases the delegate
 * and the fragment.
 */
package com.torviren.timespace.common.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.just.agentweb.AgentWeb;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.web.hybrid.WebFragment;
import com.torviren.timespace.common.activity.web.hybrid.WebHost;
import com.torviren.timespace.common.activity.web.hybrid.WebPlugin;
import com.torviren.timespace.common.mvp.BaseMvpActivity;
import com.torviren.timespace.common.util.util.DensityUtils;
import com.torviren.timespace.common.util.util.FragmentUtils;
import com.torviren.timespace.common.activity.web.hybrid.BaseWebHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

/**
 * Web基类页面
 */
public abstract class BaseWebActivity extends BaseMvpActivity implements WebHost {

    /**
     * All three frames are found by id in onCreate, so the layout from setupImmersiveStatusBar
     * must contain webContent, webTop and webBottom. onWebReady adds views to them without null
     * checks.
     */
    private FrameLayout contentLayout, topLayout, bottomLayout;

    /**
     * This value is used when the intent has no EXTRA_URL. The same string is the key for looking
     * up and later removing the delegate in WebDelegateCache.
     */
    protected String url = "about:blank";

    private WebFragment webFragment;
    private WebPlugin delegate;

    /**
     * onCreate reads the URL from this intent extra key, and the static start helpers of the
     * subclasses write it.
     */
    public static String EXTRA_URL = "extra_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_URL)) {
            url = intent.getStringExtra(EXTRA_URL);
        }
        // This must run before the findViewById calls and setupWeb, because the fragment is added
        // into R.id.webContent of this layout.
        setContentView(setupImmersiveStatusBar());

        contentLayout = findViewById(R.id.webContent);
        topLayout = findViewById(R.id.webTop);
        bottomLayout = findViewById(R.id.webBottom);

        setupWeb();
    }

    //根据url获取delegate 并回调
    private void setupWeb() {
        // The lookup is by the exact URL string. A delegate put into the cache is used only when
        // the launched URL matches it character for character; otherwise the default
        // BaseWebHandler handles the page.
        delegate = WebDelegateCache.getInstance().get(url);
        if (delegate == null) {
            delegate = new BaseWebHandler();
        }
        webFragment = WebFragment.newInstanceWithIndicator(url, true);

        webFragment.setListener(new WebFragment.Listener() {
            @Override
            public void onWebReady(AgentWeb agentWeb) {
                delegate.attachWeb(BaseWebActivity.this, webFragment.agentWeb);

                View topView = delegate.createTitleView(BaseWebActivity.this);
                View bottomView = delegate.createErrorView(BaseWebActivity.this);
                if (topView != null) {
                    topLayout.addView(topView);
                }
                if (bottomView != null) {
                    bottomLayout.addView(bottomView);
                }

                // When isLoadRequired is true, a 3dp view_shadow_up strip is pinned to the bottom
                // edge of the content frame. Its layout params are set after addView and replace
                // the defaults it got there.
                if (delegate.isLoadRequired()) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.view_shadow_up, null);
                    contentLayout.addView(view);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(3.0F));
                    lp.gravity = Gravity.BOTTOM;
                    view.setLayoutParams(lp);
                }

                // Works the same way as the block above: isInterceptingKeys being true puts a 3dp
                // view_shadow_down strip along the top edge.
                if (delegate.isInterceptingKeys()) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.view_shadow_down, null);
                    contentLayout.addView(view);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(3.0F));
                    lp.gravity = Gravity.TOP;
                    view.setLayoutParams(lp);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (delegate != null) {
                    delegate.onReceivedTitle(view, title);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (delegate != null) {
                    delegate.onPageFinished(view, url);
                }
            }
        });
        // The fragment is added only after its listener is set, so the onWebReady callback cannot
        // fire before the listener is in place.
        FragmentUtils.add(getSupportFragmentManager(), webFragment, R.id.webContent);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onWebResult(Intent intent) {
        // The intent is always returned as RESULT_OK. The page only closes itself when the
        // intent's "result" extra is exactly "close".
        String action = intent.getStringExtra("result");
        setResult(Activity.RESULT_OK, intent);
        if ("close".equals(action)) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key code, not only back, goes to delegate.handleBack first, and a true result
        // consumes the key. Next the fragment gets a chance, then the default handling. delegate
        // is set in setupWeb and cleared only in onDestroy.
        if (!delegate.handleBack()){
            if (webFragment == null)
                return super.onKeyDown(keyCode, event);
            if (!webFragment.handleKeyEvent(keyCode, event)){
                return super.onKeyDown(keyCode, event);
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The entry registered under this URL is removed together with the page, so a cached
        // delegate does not outlive the page that used it.
        WebDelegateCache.getInstance().remove(url);

        if (delegate != null) {
            delegate.onDestroy();
            delegate = null;
        }
        FragmentUtils.remove(webFragment);
        webFragment = null;
        super.onDestroy();
    }

    @Override
    public void finishPage() {
        // Emitting on the main thread means finishPage can be called from any thread;
        // onBackPressed then runs on the UI thread.
        addDisposable(Observable.just(0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    onBackPressed();
                }));
    }

    /**
     * Subclasses return the layout resource id that onCreate passes to setContentView.
     */
    protected abstract int setupImmersiveStatusBar();
}
