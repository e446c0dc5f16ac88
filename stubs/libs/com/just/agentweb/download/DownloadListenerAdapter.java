// Stand-in replacement for AgentWeb 4 (not served by any registry): both download listeners, doing nothing by default.
package com.just.agentweb.download;

public class DownloadListenerAdapter implements DownloadListener, DownloadingListener {

    @Override
    public boolean onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, AgentWebDownloader.Extra extra) {
        return false;
    }

    @Override
    public boolean onResult(String url, String path, Throwable e) {
        return false;
    }

    @Override
    public void onBindService(String url, DownloadingService downloadingService) {
    }

    @Override
    public void onUnbindService(String url, DownloadingService downloadingService) {
    }

    @Override
    public void onProgress(String url, long loaded, long length, long usedTime) {
    }
}
