/*
 * Process-wide map from an exact URL string to the WebPlugin that BaseWebActivity uses for that
 * page. put also stores the URL on the delegate. Entries stay until remove is called, which
 * BaseWebActivity does in onDestroy.
 */
package com.torviren.timespace.common.activity.web;

import com.torviren.timespace.common.activity.web.hybrid.WebPlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * WebDelegate的简单缓存
 */
public class WebDelegateCache {
    private static WebDelegateCache instance = new WebDelegateCache();
    private Map<String, WebPlugin> cache = new HashMap<>();

    private WebDelegateCache() {
    }

    public static WebDelegateCache getInstance() {
        return instance;
    }

    public void put(String url, WebPlugin delegate) {
        // The URL is stored on the delegate before the map entry is written, so a null delegate
        // fails here and nothing is added to the cache.
        delegate.setUrl(url);
        cache.put(url, delegate);
    }

    public WebPlugin get(String url) {
        return cache.get(url);
    }

    public void remove(String url) {
        cache.remove(url);
    }
}
