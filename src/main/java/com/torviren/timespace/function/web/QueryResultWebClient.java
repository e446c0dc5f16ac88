/*
 * Web handler with a titled top bar whose back handling closes the page when the current url is on
 * a result path. tryCloseResult checks that path and, on a match, sends the host an Intent whose
 * result extra is close; both the back arrow and handleBack call it first.
 */
package com.torviren.timespace.function.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.web.hybrid.BaseWebHandler;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.ImmersionTopView;

public class QueryResultWebClient extends BaseWebHandler {
    private String title;

    public QueryResultWebClient(String title) {
        this.title = title;
    }

    @Override
    public View createTitleView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_simple_topview, null);
        ImmersionTopView topView = (ImmersionTopView) view.findViewById(R.id.topview);
        topView.setTitle(title);
        topView.setLeftOnClickListener(v -> {
            if (tryCloseResult()) {
                ((Activity) context).finish();
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else {
                ((Activity) context).finish();
            }
        });

        return view;
    }

    @Override
    public boolean isInterceptingKeys() {
        return true;
    }

    @Override
    public boolean handleBack() {

        boolean result = false;
        boolean shouldClosePage = tryCloseResult();
        // true means the press was consumed by going back in web history. On a result page, or
        // with no history, false is returned after tryCloseResult has already reported close.
        if (!shouldClosePage && webView.canGoBack()) {
            webView.goBack();
            result = true;
        }
        return result;
    }

    private boolean tryCloseResult() {
        String url = webView.getUrl();
        if (!StringUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            // A path matches when it is exactly /newwap/request or contains wap/query/result
            // anywhere, so /a/wap/query/result/2 also matches.
            if (!StringUtils.isEmpty(path) && ("/newwap/request".equals(path) || path.contains("wap/query/result"))) {
                Intent data = new Intent();
                data.putExtra("result", "close");
                // Reported on every matching check, so each back press on a result page sends it
                // again.
                host.onWebResult(data);
                return true;
            }
        }
        return false;
    }
}
