/*
 * Base for popups whose animated view slides up from below when shown and back down when
 * dismissed, using property animators on translationY sized by that view's measured height.
 * Subclasses build the layout and supply the animated view; the animators here read it through
 * mAnimaView and fall back to the superclass animators when it is null.
 */
package com.torviren.timespace.common.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

/**
 * 从底部滑入、滑出的动画弹窗
 */
public abstract class AnimatedPopup extends razerdp.basepopup.BasePopupWindow {


    public AnimatedPopup(Context context){
        super(context);
        // Adjust-resize makes the popup window shrink when the soft keyboard opens, so input
        // fields inside stay visible.
        getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * When mAnimaView is null, the superclass default is used.
     */
    @Override
    protected Animator initShowAnimator() {
        if(mAnimaView == null){
            return super.initShowAnimator();
        }
        // For a measured height of 400 px, the view starts 400 px below its resting place and
        // moves to 0. A height of 0, as before measurement, gives no visible slide.
        int contentHeight = mAnimaView.getMeasuredHeight();
        Animator showAnimator = ObjectAnimator.ofFloat(mAnimaView, View.TRANSLATION_Y, (float)contentHeight, 0f);
        // A decelerating curve, so the view enters fast and settles slowly.
        showAnimator.setInterpolator(new LinearOutSlowInInterpolator());

        return showAnimator;
    }

    @Override
    protected Animator initExitAnimator() {
        if(mAnimaView == null){
            return super.initExitAnimator();
        }
        int contentHeight = mAnimaView.getMeasuredHeight();
        // This is the reverse of the show animator: from 0 down by the full measured height, so
        // the view ends just out of its own area.
        Animator dismissAnimator = ObjectAnimator.ofFloat(mAnimaView, View.TRANSLATION_Y, 0f, (float)contentHeight);
        // An accelerating curve, so the view leaves slowly at first and then quickly.
        dismissAnimator.setInterpolator(new FastOutLinearInInterpolator());

        return dismissAnimator;
    }

    @Override
    protected Animation initExitAnimation() {
        // No view animation is supplied for exit or show; the motion is defined by the animators
        // above.
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

}
