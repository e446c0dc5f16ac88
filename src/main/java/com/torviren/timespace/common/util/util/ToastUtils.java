/*
 * Shows toasts from any thread by routing work through a main-looper handler, keeping the latest
 * toast in sToast so each new one cancels the last. Style setters store global static values that
 * every later toast reads when it is built; a toast already on screen is not restyled. When a
 * background or text color is set, the toast uses a padded TextView as its custom view, otherwise
 * the platform's default layout.
 */
package com.torviren.timespace.common.util.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast 工具: 任意线程调用, 在主线程显示; 新的 Toast 替换正在显示的那个
 */
public final class ToastUtils {

    /**
     * Bound to the main looper, so posted runnables run on the UI thread in the order they were
     * posted.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Only read and written inside main-thread runnables.
     */
    private static Toast sToast;
    /**
     * -1 means no background set; sGravity uses the same sentinel.
     */
    private static int sBackgroundRes = -1;
    private static int sTextColor = 0;
    /**
     * Needed because every int is a valid color, including 0, so the color value alone cannot mark
     * it unset.
     */
    private static boolean sTextColorSet = false;
    private static int sGravity = -1;
    private static int sXOffset = 0;
    private static int sYOffset = 0;

    private ToastUtils() {
    }

    public static void setBackgroundRes(@DrawableRes int backgroundRes) {
        sBackgroundRes = backgroundRes;
    }

    public static void setTextColor(@ColorInt int textColor) {
        sTextColor = textColor;
        sTextColorSet = true;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    /**
     * Every show variant except showLong and showWarning ends in show(text, LENGTH_SHORT);
     * resource-id overloads resolve the text first, on the calling thread.
     */
    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(@StringRes int resId) {
        show(getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(@StringRes int resId) {
        show(getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showShortRes(@StringRes int resId) {
        showShort(resId);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(@StringRes int resId) {
        show(getText(resId), Toast.LENGTH_LONG);
    }

    public static void showMessage(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showMessageRes(@StringRes int resId) {
        showShort(resId);
    }

    public static void showRes(@StringRes int resId) {
        showShort(resId);
    }

    public static void showText(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showTextRes(@StringRes int resId) {
        showShort(resId);
    }

    public static void showToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(@StringRes int resId) {
        showShort(resId);
    }

    /**
     * 警示类提示, 显示时间较长
     */
    public static void showWarning(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    /**
     * 取消正在显示的 Toast
     */
    public static void cancel() {
        // Runs inline when called on the main thread, so a show posted earlier from a background
        // thread but not yet run still appears afterwards.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                    sToast = null;
                }
            }
        });
    }

    private static CharSequence getText(@StringRes int resId) {
        // getText keeps any styling in the resource, unlike getString.
        return AppContextHolder.getContext().getText(resId);
    }

    private static void show(final CharSequence text, final int duration) {
        // 空内容不显示
        if (TextUtils.isEmpty(text)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                Context context = AppContextHolder.getContext();
                Toast toast;
                // Either style setting switches to a custom view; the setting left unset keeps the
                // TextView default.
                if (sBackgroundRes != -1 || sTextColorSet) {
                    toast = new Toast(context);
                    TextView textView = new TextView(context);
                    int padH = DensityUtils.dp2px(16);
                    int padV = DensityUtils.dp2px(8);
                    textView.setPadding(padH, padV, padH, padV);
                    if (sBackgroundRes != -1) {
                        textView.setBackgroundResource(sBackgroundRes);
                    }
                    if (sTextColorSet) {
                        textView.setTextColor(sTextColor);
                    }
                    textView.setText(text);
                    toast.setView(textView);
                    toast.setDuration(duration);
                } else {
                    toast = Toast.makeText(context, text, duration);
                }
                // Applies to both paths; stays at the platform default until setGravity is called
                // with a value other than -1.
                if (sGravity != -1) {
                    toast.setGravity(sGravity, sXOffset, sYOffset);
                }
                sToast = toast;
                toast.show();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // Inline on the main thread so the toast appears at once; otherwise it is queued and shows
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
