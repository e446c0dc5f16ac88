/*
 * Animates a view's layout height between 0 and a pixel height over 300 ms: show grows from 0 to
 * heightPx, and hide shrinks from heightPx to 0.
 */
package com.torviren.timespace.common.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 控件的展开、收起动画：高度在 0 和给定高度之间变化
 */
public class ViewAnimationUtil {

    private static final long DURATION = 300;

    public static void show(int heightPx, View view) {
        animateHeight(view, 0, heightPx);
    }

    public static void hide(int heightPx, View view) {
        animateHeight(view, heightPx, 0);
    }

    private static void animateHeight(View view, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        // Each frame writes the animated int into the existing layout params and reassigns them,
        // which requests a new layout. The view must already have layout params.
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        animator.start();
    }
}
