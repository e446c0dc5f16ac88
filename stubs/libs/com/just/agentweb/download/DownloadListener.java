// Stand-in replacement for AgentWeb 4 (not served by any registry): asked before a download starts (true = handled by the caller) and told its result.
package com.just.agentweb.download;

public interface DownloadListener {

    boolean onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, AgentWebDownloader.Extra extra);

    boolean onResult(String url, String path, Throwable e);
}
