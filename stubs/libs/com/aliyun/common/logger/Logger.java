// Stand-in for the Aliyun short-video SDK (a video cloud service that can't be had here): the SDK's logger, writing
// to the Android log.
package com.aliyun.common.logger;

import android.util.Log;

public class Logger {

    private static final Logger DEFAULT = new Logger();

    public static Logger getDefaultLogger() {
        return DEFAULT;
    }

    public void d(String msg) {
        Log.d("AliyunSdk", msg);
    }
}
