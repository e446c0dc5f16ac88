/*
 * Returns the display width in pixels from the application context's display metrics, through
 * AppContextHolder.
 */
package com.torviren.timespace.common.util.util;

/**
 * 屏幕宽度
 */
public final class ScreenUtils2 {

    private ScreenUtils2() {
    }

    /**
     * 屏幕宽度, 像素
     */
    public static int getScreenWidth() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
