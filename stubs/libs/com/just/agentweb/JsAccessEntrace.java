// Stand-in replacement for AgentWeb 4 (not served by any registry): runs JavaScript in the page.
package com.just.agentweb;

public interface JsAccessEntrace {

    void callJs(String js);

    void quickCallJs(String method, String... params);
}
