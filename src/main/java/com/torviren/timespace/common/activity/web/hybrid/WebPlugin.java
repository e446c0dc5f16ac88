/*
 * Contract for a handler plugged into a web screen: it is attached with the host and the AgentWeb,
 * asked for optional title and error views and two flags, offered back presses and page events,
 * and told onDestroy.
 */
package com.torviren.timespace.common.activity.web.hybrid;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.just.agentweb.AgentWeb;

public interface WebPlugin {
    void attachWeb(WebHost host, AgentWeb agentWeb);

    View createTitleView(Context context);

    boolean isLoadRequired();

    boolean isInterceptingKeys();

    View createErrorView(Context context);

    void setUrl(String url);

    boolean handleBack();

    void onReceivedTitle(WebView view, String title);

    void onPageFinished(WebView view, String url);

    void onDestroy();
}
