// Stand-in replacement for AgentWeb 4 (not served by any registry): loads URLs and data into the WebView.
package com.just.agentweb;

public interface IUrlLoader {

    void loadUrl(String url);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);
}
