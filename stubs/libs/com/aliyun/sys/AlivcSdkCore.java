// Stand-in for the Aliyun short-video SDK (a video cloud service that can't be had here): the SDK core service;
// registering and the log level change nothing here.
package com.aliyun.sys;

import android.content.Context;

public class AlivcSdkCore {

    public enum AlivcLogLevel {
        AlivcLogDebug
    }

    private AlivcSdkCore() {
    }

    public static void register(Context context) {
    }

    public static void setLogLevel(AlivcLogLevel level) {
    }
}
