// Stand-in for the Bugly crash-report SDK (a crash-report service that can't be had here; the served
// crashreport_upgrade 1.4.5 needs Tinker's internal classes, which no registry serves): init only
// notes the app id.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
        Log.i("Bugly", "crash reports not sent (stand-in), app id " + appId);
    }
}
