/*
 * A singleton front that registers a WebPlugin for a URL by forwarding it to WebDelegateCache,
 * where the web page later looks it up.
 */
package com.torviren.timespace.common.activity.web;

import com.torviren.timespace.common.activity.web.hybrid.WebPlugin;

/**
 * 打开网页前登记该地址的页面处理（标题、分享等），网页页面按地址从 WebDelegateCache 取用。
 */
public class WebPageRegistry {
    private static final WebPageRegistry instance = new WebPageRegistry();

    private WebPageRegistry() {
    }

    public static WebPageRegistry getInstance() {
        return instance;
    }

    public void put(String url, WebPlugin page) {
        // Keeps no state of its own. The URL and page go straight into WebDelegateCache, and a
        // repeated URL follows that cache's rules.
        WebDelegateCache.getInstance().put(url, page);
    }
}
