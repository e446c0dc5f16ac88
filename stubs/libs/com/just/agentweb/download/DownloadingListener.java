// Stand-in replacement for AgentWeb 4 (not served by any registry): told of a download's service and progress.
package com.just.agentweb.download;

public interface DownloadingListener {

    void onBindService(String url, DownloadingService downloadingService);

    void onUnbindService(String url, DownloadingService downloadingService);

    void onProgress(String url, long loaded, long length, long usedTime);
}
