// Stand-in for Bugly's upgrade/hot-patch module (a service that can't be had here): there is no
// patch to install and no download to listen to.
package com.tencent.bugly.beta;

public class Beta {

    public static void installTinker(Object applicationLike) {
    }

    public static void unregisterDownloadListener() {
    }
}
