// Stand-in for the Aliyun short-video SDK (a video cloud service that can't be had here): which camera records.
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum CameraType {
    FRONT
}
