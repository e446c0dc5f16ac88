/*
 * Keeps the Application and a list of live activities, maintained by lifecycle callbacks
 * registered in init. Created, started and resumed activities are moved to the end of
 * ACTIVITY_LIST, and destroyed ones are removed. Start and stop adjust sStartedCount.
 * ActivityUtils and AppLifecycleUtils read these package-level fields directly. Every getter for
 * the application throws IllegalStateException until init has been called with a non-null
 * Application.
 */
package com.torviren.timespace.common.util.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import java.util.LinkedList;

/**
 * 持有 Application, 并记录当前存活的 Activity 栈 (供 ActivityUtils / AppLifecycleUtils 使用)
 */
public final class AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    private static Application sApplication;

    /**
     * 存活的 Activity, 最后一个在栈顶
     */
    static final LinkedList<Activity> ACTIVITY_LIST = new LinkedList<>();

    /**
     * 处于 started 状态的 Activity 数, 大于 0 即在前台
     */
    static int sStartedCount = 0;

    /**
     * A single shared instance, so init can unregister exactly the callbacks it registered before.
     */
    private static final Application.ActivityLifecycleCallbacks LIFECYCLE_CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            sStartedCount++;
            setTopActivity(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Clamped at zero, so a stop without a counted start, such as for an activity started
            // before init, cannot make the count negative.
            if (sStartedCount > 0) {
                sStartedCount--;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Entries leave only on destroy, so finishing activities stay listed until then;
            // getTopActivity therefore skips them.
            ACTIVITY_LIST.remove(activity);
        }
    };

    private AppContextHolder() {
    }

    /**
     * 在 Application.onCreate 中调用一次; 再次调用替换 Application 并清空旧的 Activity 栈, 不重复注册回调
     */
    public static void init(Application application) {
        if (application == null) {
            return;
        }
        if (sApplication != null) {
            sApplication.unregisterActivityLifecycleCallbacks(LIFECYCLE_CALLBACKS);
            // 另一个 Application 的 Activity 不属于新的 Application
            ACTIVITY_LIST.clear();
            sStartedCount = 0;
        }
        sApplication = application;
        sApplication.registerActivityLifecycleCallbacks(LIFECYCLE_CALLBACKS);
    }

    private static void setTopActivity(Activity activity) {
        // Does nothing when the activity is already last, as in the created, started, resumed
        // sequence. Otherwise it drops any earlier entry, so each activity appears once, at the
        // end.
        if (ACTIVITY_LIST.isEmpty() || ACTIVITY_LIST.getLast() != activity) {
            ACTIVITY_LIST.remove(activity);
            ACTIVITY_LIST.addLast(activity);
        }
    }

    public static Application getApp() {
        if (sApplication == null) {
            throw new IllegalStateException("AppContextHolder.init(Application) 未调用");
        }
        return sApplication;
    }

    public static Application getApplication() {
        return getApp();
    }

    public static Context getContext() {
        return getApp();
    }

    public static Context getAppContext() {
        return getApp();
    }

    public static Context getApplicationContext() {
        return getApp().getApplicationContext();
    }

    /**
     * 栈顶未结束的 Activity; 没有时返回 Application
     */
    public static Context getCurrentContext() {
        Activity top = getTopActivity();
        return top != null ? top : getApp();
    }

    static Activity getTopActivity() {
        // Scans from the end and skips activities that are finishing but not yet destroyed. For
        // example, [A, B] with B finishing returns A.
        for (int i = ACTIVITY_LIST.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITY_LIST.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 设备标识 (ANDROID_ID), 取不到时为空串
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
