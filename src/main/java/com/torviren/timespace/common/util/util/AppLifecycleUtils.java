/*
 * Reports foreground state from the started-activity count that AppContextHolder's callbacks
 * maintain. It exits by finishing every tracked activity, clearing the list and killing the
 * current process.
 */
package com.torviren.timespace.common.util.util;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 应用前后台状态与退出
 */
public final class AppLifecycleUtils {

    private AppLifecycleUtils() {
    }

    /**
     * 有处于 started 状态的 Activity 即为前台
     */
    public static boolean isAppForeground() {
        return AppContextHolder.sStartedCount > 0;
    }

    public static boolean isForeground() {
        return isAppForeground();
    }

    /**
     * 结束全部 Activity 并结束进程
     */
    public static void exitApp() {
        for (Activity activity : new ArrayList<>(AppContextHolder.ACTIVITY_LIST)) {
            activity.finish();
        }
        AppContextHolder.ACTIVITY_LIST.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
