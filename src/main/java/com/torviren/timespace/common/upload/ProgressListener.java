/*
 * Receives upload progress as bytes sent and total, then completion.
 */
package com.torviren.timespace.common.upload;

public interface ProgressListener {

    void onProgress(long loaded, long total);

    void onComplete();
}
