/*
 * Methods exposed to page scripts through @JavascriptInterface, each gated by a per-WebView trust
 * flag that WebFragment sets on every page start. Calls read the logged-in user, open login or
 * named screens, close the host page, share content, or route click data. Data and routes the
 * bridge does not handle go to three empty protected hooks that subclasses can override. The
 * bridge keeps the share dialog it opened so that release can dismiss it.
 */
package com.torviren.timespace.common.activity.web.hybrid;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.just.agentweb.AgentWeb;
import com.torviren.timespace.common.activity.FragmentActivity;
import com.torviren.timespace.common.share.ShareContent;
import com.torviren.timespace.common.share.ShareHelper;
import com.torviren.timespace.common.util.JsonUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.function.share.MiniProgramShareDialog;
import com.torviren.timespace.function.user.login.LoginFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.JsRouterBean;
import com.torviren.timespace.model.db.table.UserInfoTable;
import com.torviren.timespace.presenter.navigation.NavigationRouter;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class WebJsBridge {
    private WebHost host;
    private MiniProgramShareDialog wechatMiniShare;
    private AgentWeb agentWeb;
    /** Per web view, false while its page is of another host than the one that its screen opened. */
    private static final Map<WebView, Boolean> TRUSTED = Collections.synchronizedMap(new WeakHashMap<>());
    public WebJsBridge(WebHost host, AgentWeb agentWeb) {
        this.host = host;
        this.agentWeb = agentWeb;
    }

    /** 获取当前登陆账号信息 */
    @JavascriptInterface
    public final String getUserInfo() {
        // Returns an empty string when blocked or logged out; otherwise the session is passed to
        // onDataReceived before the user is returned as JSON.
        if (!isTrusted()) return "";
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo == null) return "";
        onDataReceived(userInfo.getSession());
        return JsonUtils.toJson(userInfo);
    }

    @JavascriptInterface
    public final void openLogin() {
        if (!isTrusted()) return;
        // Uses login page 1 when the script gives none; the host's context must be an Activity for
        // the cast.
        LoginFragment.startForResult((Activity) host.getContext(), 1);
    }

    @JavascriptInterface
    public final void openLogin(int loginPage) {
        if (!isTrusted()) return;
        LoginFragment.startForResult((Activity) host.getContext(), loginPage);
    }

    @JavascriptInterface
    public final void openWindow(String dest) {
        if (!isTrusted()) return;
        try {
            // Unknown names and start failures are logged and ignored, so the page gets no error.
            FragmentActivity.startByName(dest, null);
        } catch (Exception e) {
            timber.log.Timber.i(e);
        }
    }

    @JavascriptInterface
    public final void onBackPressed() {
        if (!isTrusted()) return;
        if (host == null) return;
        host.finishPage();
    }

    @JavascriptInterface
    public final void share(final String title, final String text, final String imgPath, final String url) {
        if (!isTrusted()) return;
        ShareContent shareContent = new ShareContent();
        shareContent.setText(text);
        shareContent.setTitle(title);
        shareContent.setImageUrl(imgPath);
        shareContent.setUrl(url);
        ShareHelper.share(((Activity) host.getContext()), shareContent);
    }

    @JavascriptInterface
    public final void shareWechatMini(final String id, final String title, final String text, final String imgPath, final String wxPath) {
        if (!isTrusted()) return;
        // Script calls arrive off the main thread, so this one-item stream moves the dialog's
        // creation onto the main thread.
        Observable.just(0)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    wechatMiniShare = new MiniProgramShareDialog(host.getContext(), title, text, imgPath, wxPath);
                    wechatMiniShare.showPopupWindow();
                });
    }

    @JavascriptInterface
    public final void updateShareContent(String title, String text, String imgPath, String url, String wxPath) {
        if (!isTrusted()) return;
        onShareContentChanged(title, text, imgPath, url, wxPath);
    }

    @JavascriptInterface
    public final void onClick(String data) {
        if (!isTrusted()) return;
        // A script's undefined value passed as text arrives as "undefined" and is dropped, the
        // same as an empty string.
        if (StringUtils.isEmpty(data) || StringUtils.equals("undefined", data)) return;
        timber.log.Timber.i("js onclick String data %s", data);
        JsRouterBean bean = JsonUtils.fromJson(data, JsRouterBean.class);
        // The router gets the first chance, and only beans it does not handle reach
        // onRouteReceived.
        if (NavigationRouter.routeJsRouter(bean)) return;
        onRouteReceived(bean);
    }

    protected void onShareContentChanged(String title, String text, String imgPath, String url, String wxPath) {}

    protected void onDataReceived(String data) {}

    protected void onRouteReceived(JsRouterBean data) {}

    public static void setTrusted(WebView webView, boolean trusted) {
        TRUSTED.put(webView, trusted);
    }

    private boolean isTrusted() {
        // Returns false only when the map holds FALSE for this bridge's web view; with no
        // AgentWeb, or no entry yet, the call goes through.
        return agentWeb == null || !Boolean.FALSE.equals(TRUSTED.get(agentWeb.getWebCreator().getWebView()));
    }

    public void release() {
        if (wechatMiniShare != null) wechatMiniShare.dismiss();
    }
}
