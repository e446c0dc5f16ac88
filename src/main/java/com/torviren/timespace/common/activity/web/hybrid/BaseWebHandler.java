/*
 * Default implementation of every WebPlugin method, for handlers to extend: attachWeb stores the
 * host, the AgentWeb and its WebView in protected fields for subclasses, setUrl keeps the url,
 * both view factories return null, both flags return false and the page callbacks do nothing.
 */
package com.torviren.timespace.common.activity.web.hybrid;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.just.agentweb.AgentWeb;

public class BaseWebHandler implements WebPlugin {
    protected String url;

    protected WebHost host;
    protected WebView webView;
    protected AgentWeb agentWeb;

    @Override
    public void attachWeb(WebHost host, AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
        this.webView = agentWeb.getWebCreator().getWebView();
        this.host = host;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public View createTitleView(Context context) {
        return null;
    }

    @Override
    public boolean isLoadRequired() {
        return false;
    }

    @Override
    public View createErrorView(Context context) {
        return null;
    }



    @Override
    public boolean isInterceptingKeys() {
        return false;
    }

    /**
     * Consumes back only when the stored WebView has history, stepping back one page; before
     * attachWeb runs, or on the first page, it returns false so the caller handles back itself.
     */
    @Override
    public boolean handleBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onDestroy() {
    }
}
