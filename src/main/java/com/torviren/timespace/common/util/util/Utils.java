/*
 * Static shortcuts that forward to AppContextHolder for the Application and its Context; they hold
 * no state of their own.
 */
package com.torviren.timespace.common.util.util;

import android.app.Application;
import android.content.Context;

/**
 * 取 Application 的简写, 同 AppContextHolder
 */
public final class Utils {

    private Utils() {
    }

    public static Application getApp() {
        return AppContextHolder.getApp();
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }
}
