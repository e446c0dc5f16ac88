// Stand-in for the Aliyun short-video SDK (a video cloud service that can't be had here): the flash setting of a
// recording.
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum FlashType {
    ON
}
