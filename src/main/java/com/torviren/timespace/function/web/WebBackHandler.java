/*
 * Back handler that walks back through the WebView history, except on a fixed set of app routes,
 * where it returns false without going back.
 */
package com.torviren.timespace.function.web;

import com.torviren.timespace.common.activity.web.hybrid.BaseWebHandler;
import com.torviren.timespace.common.util.util.StringUtils;

public class WebBackHandler extends BaseWebHandler {

    @Override
    public boolean handleBack() {
        boolean result = false;
        if (webView != null) {
            String url = webView.getUrl();
            if (!StringUtils.isEmpty(url)) {
                // Removing the site-and-hash prefix leaves the route, so a url ending in #/home
                // becomes /home and matches; a url with any other prefix stays whole and matches
                // none of the routes.
                url = url.replace("https://site.example/#", "");
                if ("/".equals(url)
                        || "/time".equals(url)
                        || "/home".equals(url)
                        || "/time_jy".equals(url)
                        || "/loginAndSyncRemoteMsg".equals(url)
                        || "/wode".equals(url)) {
                    return false;
                }
            }
            if (webView.canGoBack()) {
                webView.goBack();
                result = true;
            }
        }
        return result;
    }
}
