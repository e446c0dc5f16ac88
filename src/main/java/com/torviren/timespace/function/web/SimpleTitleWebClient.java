/*
 * Web handler whose top bar starts with the given title and then shows each page title the WebView
 * reports; the back arrow steps back through web history and finishes the Activity once none is
 * left.
 */
package com.torviren.timespace.function.web;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.web.hybrid.BaseWebHandler;
import com.torviren.timespace.common.view.ImmersionTopView;

public class SimpleTitleWebClient extends BaseWebHandler {
    private String title;
    private ImmersionTopView topView;

    public SimpleTitleWebClient(String title) {
        this.title = title;
    }

    @Override
    public View createTitleView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_simple_topview, null);
        topView = (ImmersionTopView) view.findViewById(R.id.topview);
        topView.setTitle(title);
        // context must be an Activity, because it is cast to one when there is no web history
        // left.
        topView.setLeftOnClickListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                ((Activity) context).finish();
            }
        });
        return view;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // topView is null until createTitleView runs, so titles received before then are dropped.
        if (topView != null) {
            topView.setTitle(title);
        }
    }

    @Override
    public boolean isInterceptingKeys() {
        return true;
    }
}
