// Stand-in replacement for AgentWeb 4 (not served by any registry): global WebView settings.
package com.just.agentweb;

import android.support.annotation.Nullable;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

public class AgentWebConfig {

    public static void removeAllCookies(@Nullable ValueCallback<Boolean> callback) {
        CookieManager.getInstance().removeAllCookies(callback);
    }
}
