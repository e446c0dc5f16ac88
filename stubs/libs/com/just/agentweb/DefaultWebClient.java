// Stand-in replacement for AgentWeb 4 (not served by any registry): the last built-in client link; opens other apps' URLs, shows the error view and passes the rest on.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * OpenOtherPageWays has only ASK here, while AgentWeb's enum also offers opening other apps
 * directly or refusing them. Any non-null ways value therefore shows the dialog, and only a null
 * value opens the app with no dialog.
 */
public class DefaultWebClient extends MiddlewareWebClientBase {

    public enum OpenOtherPageWays {
        ASK
    }

    private final Activity mActivity;
    private final OpenOtherPageWays mWays;
    private final boolean mInterceptUnknownUrl;
    private final View mErrorView;
    private boolean mMainFrameError;

    DefaultWebClient(Activity activity, OpenOtherPageWays ways, boolean interceptUnknownUrl, View errorView) {
        this.mActivity = activity;
        this.mWays = ways;
        this.mInterceptUnknownUrl = interceptUnknownUrl;
        this.mErrorView = errorView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleOtherScheme(url) || super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleOtherScheme(String.valueOf(request.getUrl())) || super.shouldOverrideUrlLoading(view, request);
    }

    private boolean handleOtherScheme(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http:") || lower.startsWith("https:") || lower.startsWith("file:")
                || lower.startsWith("about:") || lower.startsWith("data:") || lower.startsWith("javascript:")
                || lower.startsWith("blob:")) {
            return false;
        }
        final Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (Exception e) {
            return mInterceptUnknownUrl;
        }
        if (mActivity == null || intent.resolveActivity(mActivity.getPackageManager()) == null) {
            return mInterceptUnknownUrl;
        }
        if (mWays == OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(mActivity)
                    .setMessage("是否打开其他应用？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openOther(intent);
                        }
                    })
                    .show();
        } else {
            openOther(intent);
        }
        return true;
    }

    private void openOther(Intent intent) {
        try {
            mActivity.startActivity(intent);
        } catch (Exception e) {
            LogUtils.i("DefaultWebClient", "cannot open " + intent + ": " + e);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mMainFrameError = false;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mErrorView != null) {
            mErrorView.setVisibility(mMainFrameError ? View.VISIBLE : View.GONE);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (failingUrl != null && failingUrl.equals(view.getUrl())) {
            mMainFrameError = true;
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            mMainFrameError = true;
        }
        super.onReceivedError(view, request, error);
    }
}
