// Stand-in replacement for AgentWeb 4 (not served by any registry): applies settings to the WebView and hands out its WebSettings.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings<T extends WebSettings> {

    IAgentWebSettings toSetting(WebView webView);

    T getWebSettings();
}
