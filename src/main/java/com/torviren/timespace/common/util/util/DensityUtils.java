/*
 * Converts between dp, sp and pixels using the system display metrics, so callers need no Context;
 * every conversion rounds its result to an int by adding 0.5 and truncating.
 */
package com.torviren.timespace.common.util.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * dp / sp / px 换算, 按系统显示参数
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * dp 转 px, 四舍五入
     */
    public static int dp2px(float dp) {
        // Example: 10 dp at density 2.75 gives 27.5, plus 0.5 is 28.0, which the cast turns into
        // 28.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics()) + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    /**
     * px 转 dp, 四舍五入
     */
    public static int pxToDp(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    /**
     * sp 转 px, 四舍五入
     */
    public static int sp2px(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()) + 0.5f);
    }
}
