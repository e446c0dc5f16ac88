/*
 * AgentWeb settings for these screens: after AgentWeb's own defaults, toSetting turns off
 * over-scroll and the cache, enables zoom without on-screen controls, and lays pages out at the
 * view's width in a single column.
 */
package com.torviren.timespace.common.activity.web.hybrid;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;

public class CommonWebSettings extends AbsAgentWebSettings {

    public static CommonWebSettings create() {
        return new CommonWebSettings();
    }

    @Override
    protected void bindAgentWebSupport(AgentWeb agentWeb) {

    }

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        // The superclass call comes first so the settings below replace its defaults instead of
        // being overwritten by them.
        super.toSetting(webView);
        WebSettings webSettings = webView.getSettings();
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        return this;
    }
}
