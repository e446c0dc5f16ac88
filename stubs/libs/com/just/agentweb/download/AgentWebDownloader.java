// Stand-in replacement for AgentWeb 4 (not served by any registry): download options handed to DownloadListener.onStart.
package com.just.agentweb.download;

/**
 * DefaultDownloadImpl reads only mEnableIndicator here, so the other Extra options are stored and
 * ignored, whereas AgentWeb's own downloader acts on them.
 */
public interface AgentWebDownloader {

    class Extra {
        boolean mOpenBreakPointDownload;
        int mIcon;
        int mConnectTimeOut;
        int mBlockMaxTime;
        long mDownloadTimeOut;
        boolean mParallelDownload;
        boolean mEnableIndicator = true;
        boolean mAutoOpen;
        boolean mForceDownload;

        public Extra setOpenBreakPointDownload(boolean openBreakPointDownload) {
            mOpenBreakPointDownload = openBreakPointDownload;
            return this;
        }

        public Extra setIcon(int icon) {
            mIcon = icon;
            return this;
        }

        public Extra setConnectTimeOut(int connectTimeOut) {
            mConnectTimeOut = connectTimeOut;
            return this;
        }

        public Extra setBlockMaxTime(int blockMaxTime) {
            mBlockMaxTime = blockMaxTime;
            return this;
        }

        public Extra setDownloadTimeOut(long downloadTimeOut) {
            mDownloadTimeOut = downloadTimeOut;
            return this;
        }

        public Extra setParallelDownload(boolean parallelDownload) {
            mParallelDownload = parallelDownload;
            return this;
        }

        public Extra setEnableIndicator(boolean enableIndicator) {
            mEnableIndicator = enableIndicator;
            return this;
        }

        public Extra setAutoOpen(boolean autoOpen) {
            mAutoOpen = autoOpen;
            return this;
        }

        public Extra setForceDownload(boolean force) {
            mForceDownload = force;
            return this;
        }
    }
}
