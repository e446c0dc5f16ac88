// Stand-in replacement for AgentWeb 4 (not served by any registry): passes the host's lifecycle on to the WebView.
package com.just.agentweb;

public interface WebLifeCycle {

    void onResume();

    void onPause();

    void onDestroy();
}
