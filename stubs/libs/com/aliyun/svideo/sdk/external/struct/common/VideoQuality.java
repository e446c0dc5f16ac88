// Stand-in for the Aliyun short-video SDK (a video cloud service that can't be had here): encoding quality of a
// recording.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoQuality {
    HD
}
