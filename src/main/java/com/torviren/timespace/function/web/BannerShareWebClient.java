/*
 * Web handler for a banner page that builds the top bar, listens to a JavaScript bridge and offers
 * sharing. attachWeb registers the bridge under the name sks; its share callback stores the share
 * type and fields, and its data callback sends the user's session back to the page. When a page
 * finishes loading and the banner's conditions hold, a share icon appears in the top bar, and
 * tapping it opens either a mini-program share dialog or a general share built from the banner
 * data. createTitleView must run before onPageFinished, since onPageFinished uses topView without
 * a null check.
 */
package com.torviren.timespace.function.web;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.just.agentweb.AgentWeb;
import com.torviren.timespace.R;
import com.torviren.timespace.common.activity.web.hybrid.BaseWebHandler;
import com.torviren.timespace.common.activity.web.hybrid.WebHost;
import com.torviren.timespace.common.activity.web.hybrid.WebJsBridge;
import com.torviren.timespace.common.share.ShareContent;
import com.torviren.timespace.common.share.ShareHelper;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.ImmersionTopView;
import com.torviren.timespace.function.share.MiniProgramShareDialog;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.bean.resp.BannerResp;
import com.torviren.timespace.model.db.table.UserInfoTable;

import io.reactivex.Observable;

public class BannerShareWebClient extends BaseWebHandler {
    private ImmersionTopView topView;
    private BannerResp.DataBean bannerData;
    private String miniUserName;
    private String shareType;
    private String shareTitle;
    private String shareDesc;
    private String shareImage;

    public BannerShareWebClient(BannerResp.DataBean bannerData) {
        this.bannerData = bannerData;
    }

    @Override
    public void attachWeb(WebHost webHost, AgentWeb agentWeb) {
        super.attachWeb(webHost, agentWeb);
        agentWeb.getJsInterfaceHolder().addJavaObject("sks", new WebJsBridge(webHost, agentWeb) {
            @Override
            protected void onShareContentChanged(String shareType, String miniName, String shareTitle, String shareDesc, String shareImage) {
                // These fields are read only by shareBanner, so the last callback before the tap
                // decides what is shared.
                BannerShareWebClient.this.miniUserName = miniName;
                BannerShareWebClient.this.shareType = shareType;
                BannerShareWebClient.this.shareTitle = shareTitle;
                BannerShareWebClient.this.shareDesc = shareDesc;
                BannerShareWebClient.this.shareImage = shareImage;
            }

            @Override
            protected void onDataReceived(String data) {
                callUserInfoJs();
            }
        });
    }

    private void callUserInfoJs() {
        // Observable.just(0) serves only to move the work onto the Android main thread, where the
        // WebView and its url are read.
        Observable.just(0)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
                    // The session is sent only when user info exists, the JS entry is available
                    // and the current page has the same scheme, host and port as the handler's
                    // url; otherwise nothing is sent.
                    if (agentWeb != null && userInfo != null && agentWeb.getJsAccessEntrace() != null
                            && webView != null && isSameOriginAsStartPage(webView.getUrl())) {
                        agentWeb.getJsAccessEntrace().callJs(String.format("iosGetUserInfo(\"%s\")", userInfo.getSession()));
                    }
                });
    }

    private boolean isSameOriginAsStartPage(String pageUrl) {
        if (StringUtils.isEmpty(pageUrl) || StringUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri start = Uri.parse(url);
        // Scheme and host compare case-insensitively and ports exactly. Uri.getPort returns -1
        // when no port is written, so a page with an explicit default port does not match a start
        // url written without one.
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(start.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(start.getHost())
                && page.getPort() == start.getPort();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        String bannerUrl = bannerData.getBannerUrl();
        timber.log.Timber.d("onPageFinished share mini title:" + shareTitle, new Object[0]);
        // The icon is set only when the handler's url and the banner url are non-empty and
        // getDisabled returns exactly "1"; otherwise the top bar stays without it.
        if (StringUtils.isEmpty(this.url) || StringUtils.isEmpty(bannerUrl) || !"1".equals(bannerData.getDisabled())) {
            // not share
            return;
        }

        topView.setRightImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.ic_share_in_top_gray));
        topView.setRightImageOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                shareBanner(v.getContext());
            }
        });
    }

    private void shareBanner(Context context) {
        // Only a share type of exactly wechatMini opens the dialog; any other value, including
        // null when the page never sent share content, falls back to a share built from the
        // banner.
        if ("wechatMini".equals(shareType)) {
            MiniProgramShareDialog dialog = new MiniProgramShareDialog(context, miniUserName, shareTitle, shareDesc, shareImage);
            dialog.showPopupWindow();
        } else {
            String bannerUrl = bannerData.getBannerUrl();
            ShareContent shareContent = new ShareContent();
            shareContent.setImageUrl(bannerUrl);
            shareContent.setTitle(bannerData.getTitle());
            shareContent.setText(bannerData.getContent());
            // The handler's url is encoded with Uri.encode so it can sit as a query parameter
            // inside the outer link.
            shareContent.setUrl("https://site.example/downloadApp/?url=".concat(Uri.encode(url)));
            // With a non-Activity context nothing is shared.
            if (context instanceof Activity) {
                ShareHelper.share((Activity) context, shareContent);
            }
        }
    }

    @Override
    public View createTitleView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_simple_topview, null);
        topView = (ImmersionTopView) view.findViewById(R.id.topview);
        topView.setTitle(bannerData.getTitle());
        // context must be an Activity, because it is cast to one when the WebView has no history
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
    public boolean isInterceptingKeys() {
        return true;
    }
}
