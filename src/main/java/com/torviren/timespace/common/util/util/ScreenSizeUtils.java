/*
 * Returns the display height in pixels from the application context's display metrics, through
 * AppContextHolder.
 */
package com.torviren.timespace.common.util.util;

/**
 * 屏幕高度
 */
public final class ScreenSizeUtils {

    private ScreenSizeUtils() {
    }

    /**
     * 屏幕高度, 像素
     */
    public static int getScreenHeight() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
