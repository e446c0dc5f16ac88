/*
 * Starts activities, and finishes activities by class, using the activity list and application
 * kept by AppContextHolder. The public start overloads fill in missing pieces and converge on two
 * private methods. One builds an Intent for a class and adds extras. The other adds
 * FLAG_ACTIVITY_NEW_TASK whenever the context is not an Activity, then starts the intent with or
 * without options. The default launching context is the topmost unfinished activity, falling back
 * to the application.
 */
package com.torviren.timespace.common.util.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈的查询与启动; 栈由 AppContextHolder.init 注册的生命周期回调维护
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * 栈顶未结束的 Activity, 没有时为 null
     */
    public static Activity getTopActivity() {
        return AppContextHolder.getTopActivity();
    }

    /**
     * 栈顶 Activity, 没有时为 Application
     */
    public static Context getTopContext() {
        return AppContextHolder.getCurrentContext();
    }

    public static Context getCurrentContext() {
        return AppContextHolder.getCurrentContext();
    }

    /**
     * 结束除 clazz 以外的全部 Activity
     */
    public static void finishOtherActivities(Class<? extends Activity> clazz) {
        // Iterates over a snapshot, because the lifecycle callbacks also remove entries from
        // ACTIVITY_LIST.
        for (Activity activity : new ArrayList<>(AppContextHolder.ACTIVITY_LIST)) {
            // Compares exact runtime classes, so a subclass of clazz counts as different and is
            // finished.
            if (!activity.getClass().equals(clazz)) {
                activity.finish();
            }
        }
    }

    /**
     * 结束 clazz 的全部实例
     */
    public static void finishActivity(Class<? extends Activity> clazz) {
        for (Activity activity : new ArrayList<>(AppContextHolder.ACTIVITY_LIST)) {
            // Only exact-class matches are finished; subclasses of clazz are left running.
            if (activity.getClass().equals(clazz)) {
                activity.finish();
            }
        }
    }

    public static void startActivity(Class<? extends Activity> clazz) {
        startActivity(null, getTopContext(), clazz, null);
    }

    public static void startActivity(Context context, Class<? extends Activity> clazz) {
        startActivity(null, context, clazz, null);
    }

    public static void startActivity(Bundle extras, Class<? extends Activity> clazz) {
        startActivity(extras, getTopContext(), clazz, null);
    }

    public static void startActivity(Bundle extras, Activity activity, Class<? extends Activity> clazz) {
        startActivity(extras, activity, clazz, null);
    }

    public static void startActivityFrom(Bundle extras, Activity activity, Class<? extends Activity> clazz) {
        startActivity(extras, activity, clazz, null);
    }

    public static void startActivityWithOptions(Bundle extras, Class<? extends Activity> clazz, Bundle options) {
        startActivity(extras, getTopContext(), clazz, options);
    }

    /**
     * 清掉 clazz 之上的 Activity 后回到它
     */
    public static void startActivityClearTop(Class<? extends Activity> clazz) {
        Context context = getTopContext();
        Intent intent = new Intent(context, clazz);
        // CLEAR_TOP finishes the activities above an existing instance, and SINGLE_TOP delivers
        // the intent to that instance instead of recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(context, intent, null);
    }

    public static void startActivityByClassName(String packageName, String className) {
        // A null package or class name makes the call do nothing.
        if (packageName == null || className == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(packageName, className));
        startActivity(getTopContext(), intent, null);
    }

    public static void startActivity(Intent intent) {
        startActivity(getTopContext(), intent, null);
    }

    public static void startActivities(Intent[] intents) {
        Context context = getTopContext();
        // Each intent gets NEW_TASK when starting from the application context, following the same
        // rule as the private startActivity.
        if (!(context instanceof Activity)) {
            for (Intent intent : intents) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        context.startActivities(intents);
    }

    /**
     * 本应用 launcher Activity 的类名, 找不到时为空串
     */
    public static String getLauncherActivityName() {
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(context.getPackageName());
        // MATCH_DEFAULT_ONLY limits results to activities that accept CATEGORY_DEFAULT. When that
        // finds nothing, the query is repeated with no flags.
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (infos == null || infos.isEmpty()) {
            infos = context.getPackageManager().queryIntentActivities(intent, 0);
        }
        if (infos == null || infos.isEmpty()) {
            return "";
        }
        // When several launcher activities match, the first result is used.
        return infos.get(0).activityInfo.name;
    }

    private static void startActivity(Bundle extras, Context context, Class<? extends Activity> clazz, Bundle options) {
        // A null context falls back to the application, which then gets NEW_TASK in the next step.
        if (context == null) {
            context = AppContextHolder.getContext();
        }
        Intent intent = new Intent(context, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(context, intent, options);
    }

    private static void startActivity(Context context, Intent intent, Bundle options) {
        // 非 Activity 的 context 需要新任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (options != null) {
            context.startActivity(intent, options);
        } else {
            context.startActivity(intent);
        }
    }
}
