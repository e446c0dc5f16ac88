/*
 * Like SimpleTitleWebClient, but the top bar is made transparent and each received title also goes
 * to the base handler's onReceivedTitle before it updates the bar.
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

public class TitledWebClient extends BaseWebHandler {
    private String title;
    private ImmersionTopView topView;

    public TitledWebClient(String title) {
        this.title = title;
    }

    @Override
    public View createTitleView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_simple_topview, null);
        topView = (ImmersionTopView) view.findViewById(R.id.topview);
        topView.setTitle(title);
        topView.setIsTransparent(true);
        // With no web history left the context is cast to Activity and finished, so it must be an
        // Activity.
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
        super.onReceivedTitle(view, title);
        // Titles that arrive before createTitleView reach only the base handler.
        if (topView != null) {
            topView.setTitle(title);
        }
    }

    @Override
    public boolean isInterceptingKeys() {
        return true;
    }
}
