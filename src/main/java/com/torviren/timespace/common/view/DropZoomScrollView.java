/*
 * Scroll view that, when pulled down while already at the top, enlarges a header view in
 * proportion and shifts an optional translation view down by the same amount, then animates both
 * back on release. The zoom view is set beforehand or found in onFinishInflate, and the touch
 * listener is registered only when one exists. onTouch turns finger travel into added width,
 * setZoom turns that into new layout params that keep the aspect ratio, and animateBack reverses
 * it. While the 300 ms return animation runs, the animating flag makes every touch be ignored, and
 * the rest size is captured lazily on a touch after measuring.
 */
package com.torviren.timespace.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

/**
 * 下拉放大ScrollView
 */
public class DropZoomScrollView extends NestedScrollView implements View.OnTouchListener {
    private View dropZoomView;
    private RelativeLayout translationView;
    /**
     * Size of the zoom view at rest, read from its measured size on a touch until both are
     * positive and never updated after that; setZoom does nothing while either is still 0.
     */
    private int originalWidth;
    private int originalHeight;
    private float startY = 0;
    /**
     * True while a downward pull is in progress, so later moves skip the top-of-list check and
     * keep the same startY.
     */
    private Boolean legalAction = false;
    private boolean animating = false;

    public DropZoomScrollView(Context context) {
        super(context);
    }

    public DropZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropZoomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDropZoomView(View dropZoomView) {
        this.dropZoomView = dropZoomView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupDropZoom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setupDropZoom() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        if (dropZoomView != null) {
            setOnTouchListener(this);
        } else {
            ViewGroup viewGroup;
            if (getChildAt(0) != null) {
                // Assumes the first child is a ViewGroup, since the cast throws otherwise; the
                // zoom view defaults to that child's first child.
                viewGroup = (ViewGroup) getChildAt(0);
                if (viewGroup.getChildAt(0) != null) {
                    dropZoomView = viewGroup.getChildAt(0);
                    setOnTouchListener(this);
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if(animating)return false;
        // 第一次拿不到宽高，大于0说明拿到了就不需要再拿了
        if (originalWidth <= 0 || originalHeight <= 0) {
            originalWidth = dropZoomView.getMeasuredWidth();
            originalHeight = dropZoomView.getMeasuredHeight();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 如果没有在拉伸，且scroll的items没有滑动到最顶部，不触发
                if(!legalAction){
                    // A pull can only start at scroll position 0, and startY is reset on each move
                    // until then, so the first accepted move yields deltaY 0.
                    if(getScrollY() != 0)
                        return false;
                    else
                        startY = ev.getY();
                }

                // deltaY > 0 是向下运动,< 0是向上运动
                int deltaY = (int) ((ev.getY() - startY) * 0.6f);// 滑动距离做个缩小，图片拉伸效却没那么大;
                if (deltaY < 0)
                    return false;
                legalAction = true;
                setZoom(deltaY + 1);
                setTranslation(deltaY + 1);
                // Returning true consumes the move, so the scroll view's own onTouchEvent does not
                // scroll while the header is stretching.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                legalAction = false;
                // Falls through to return false so the scroll view's own onTouchEvent still
                // receives the up or cancel.
                animateBack();
                break;
        }
        return false;
    }

    public void animateBack() {
        // The width increase that matches the current height,
        // originalWidth*(height-originalHeight)/originalHeight; e.g. 1080*(633-600)/600 = 59.4.
        float zoomRange = ((float) dropZoomView.getMeasuredHeight() * originalWidth - originalHeight * originalWidth) / originalHeight;
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(1, 0).setDuration(300);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }
        });
        // The animated value runs from 1 to 0, so the last frame restores the rest size and zero
        // translation.
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            float scale = (float) valueAnimator1.getAnimatedValue();
            setZoom(scale * zoomRange);
            setTranslation(scale * zoomRange);
        });
        valueAnimator.start();

    }

    private void setZoom(float scale) {
        if (originalHeight > 0 && originalWidth > 0) {
            ViewGroup.LayoutParams lp = dropZoomView.getLayoutParams();
            lp.width = (int) (originalWidth + scale);
            // scale is extra pixels of width, not a factor; the height grows by the same ratio so
            // the aspect ratio is kept.
            lp.height = (int) (originalHeight * ((originalWidth + scale) / originalWidth));
            dropZoomView.setLayoutParams(lp);
        }
    }

    private void setTranslation(float value) {
        if (translationView != null) {
            translationView.setTranslationY(value);
        }

    }

    public void setTranslationView(RelativeLayout translationView) {
        this.translationView = translationView;
    }
}
