// Stand-in replacement for AgentWeb 4 (not served by any registry): a running download, as handed to DownloadingListener.
package com.just.agentweb.download;

public interface DownloadingService {
}
