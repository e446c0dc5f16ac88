/*
 * Resizes the activity's content view when the soft keyboard covers part of the window, so inputs
 * stay visible. attach registers a global layout listener. On each layout pass, the content view
 * is resized only when the bottom of the visible frame has changed.
 */
package com.torviren.timespace.common.activity.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * 处理输入法遮挡输入框
 */
public class KeyboardResizer {
    private final ViewGroup contentView;
    private int previousVisibleBottom;
    private ViewGroup.LayoutParams contentLayoutParams;

    public static void attach(Activity activity) {
        // Nothing keeps the instance except the listener registered in its constructor.
        new KeyboardResizer(activity);
    }

    private KeyboardResizer(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        contentView = content;

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onGlobalLayout());
        contentLayoutParams = contentView.getLayoutParams();
    }

    private void onGlobalLayout() {
        final int visibleBottom = getVisibleBottom();
        if (visibleBottom != previousVisibleBottom) {
            int screenHeight = contentView.getRootView().getHeight();
            int diff = screenHeight - visibleBottom;
            // The keyboard is taken as open when more than a quarter of the root height is hidden.
            // With a root of 2000 and a visible bottom of 1200, the diff is 800, which is over
            // 500, so the height becomes 1200. A diff of 100 is at most 500, so the height goes
            // back to MATCH_PARENT.
            if (diff > screenHeight / 4) {
                contentLayoutParams.height = screenHeight - diff;
            } else {
                contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            contentView.requestLayout();
            previousVisibleBottom = visibleBottom;
        }
    }

    private int getVisibleBottom() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
