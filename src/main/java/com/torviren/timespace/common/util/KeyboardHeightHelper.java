/*
 * Detects the soft keyboard by comparing the decor view's visible window frame with the root
 * view's height on every global layout pass. The constructor attaches one layout listener to the
 * activity's decor view. setKeyboardListener chooses who is told. release detaches the listener
 * and drops both references, and no callbacks arrive after that. keyboardShown and lastHeight
 * carry state between layout passes, so callbacks fire only on a change and not on every layout.
 */
package com.torviren.timespace.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起, 并给出键盘高度 (像素)
 */
public class KeyboardHeightHelper {

    public interface KeyboardListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide();
    }

    private View rootView;
    private KeyboardListener keyboardListener;
    private boolean keyboardShown = false;
    private int lastHeight = 0;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (rootView == null) {
                return;
            }
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            int screenHeight = rootView.getRootView().getHeight();
            // This is the height hidden below the visible frame. For example, a root of 2000 px
            // with a visible bottom of 1200 gives 800, which passes the 500 px quarter threshold.
            int keyboardHeight = screenHeight - visible.bottom;
            // 高出屏幕 1/4 才算键盘, 排除导航栏
            if (keyboardHeight > screenHeight / 4) {
                // Show fires again when the height changes while the keyboard is open, such as 800
                // to 900 px, but not on layouts where the height is unchanged.
                if (!keyboardShown || keyboardHeight != lastHeight) {
                    keyboardShown = true;
                    lastHeight = keyboardHeight;
                    if (keyboardListener != null) {
                        keyboardListener.onKeyboardShow(keyboardHeight);
                    }
                }
            } else if (keyboardShown) {
                keyboardShown = false;
                lastHeight = 0;
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardHide();
                }
            }
        }
    };

    /**
     * A null activity leaves rootView null, so no listener is attached and release only clears the
     * keyboard listener.
     */
    public KeyboardHeightHelper(Activity activity) {
        if (activity != null) {
            rootView = activity.getWindow().getDecorView();
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    /**
     * 移除监听, 之后不再回调
     */
    public void release() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            rootView = null;
        }
        keyboardListener = null;
    }
}
