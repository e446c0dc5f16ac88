/*
 * Detects an on-screen navigation bar by comparing the full display size with the size left to
 * apps.
 */
package com.torviren.timespace.common.util.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * 屏幕相关
 */
public class DisplayUtil {

    /**
     * 是否有虚拟导航栏：屏幕的真实尺寸大于可用尺寸
     */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // Both axes are compared, so a bar on the side in landscape counts as well as one at the
        // bottom.
        return real.widthPixels > usable.widthPixels || real.heightPixels > usable.heightPixels;
    }
}
