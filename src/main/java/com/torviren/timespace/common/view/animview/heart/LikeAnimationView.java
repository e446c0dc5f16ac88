/*
 * Runs a 400 ms ValueAnimator whose value drives scale and ring progress, redrawing on each frame;
 * onDraw paints the ring beneath the icon while ringProgress is not negative. Each play cancels
 * the running animator before starting a new one, and the end listener resets scale, clears the
 * ring and swaps in the image for that run's like flag.
 */
package com.torviren.timespace.common.view.animview.heart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;

/**
 * 收藏（点赞）按钮：显示一个心形图标。playLike 时图标先缩小再弹回，同时从中心扩散一圈 animColor 颜色的
 * 光环，结束后换成 selectedImageRes；playUnlike 只做缩放，结束后换成 normalImageRes。
 */
public class LikeAnimationView extends AppCompatImageView {

    private static final long DURATION = 400;

    /**
     * 0 means unset; the end listener then leaves the current image in place.
     */
    @DrawableRes
    private int selectedImageRes;
    @DrawableRes
    private int normalImageRes;
    @ColorInt
    private int animColor = Color.RED;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 光环进度 0~1，不在动画中时为 -1
     */
    private float ringProgress = -1f;
    private ValueAnimator animator;

    public LikeAnimationView(Context context) {
        this(context, null);
    }

    public LikeAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // CENTER draws the icon unscaled in the middle, the same center the ring uses.
        setScaleType(ScaleType.CENTER);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    public void setImageRes(@DrawableRes int resId) {
        setImageResource(resId);
    }

    public void setSelectedImageRes(@DrawableRes int selectedImageRes) {
        this.selectedImageRes = selectedImageRes;
    }

    public void setNormalImageRes(@DrawableRes int normalImageRes) {
        this.normalImageRes = normalImageRes;
    }

    public void setAnimColor(@ColorInt int animColor) {
        this.animColor = animColor;
    }

    public void playLike() {
        play(true);
    }

    public void playUnlike() {
        play(false);
    }

    public void startLikeAnimation() {
        playLike();
    }

    public void startUnlikeAnimation() {
        playUnlike();
    }

    private void play(final boolean like) {
        // cancel also fires the old animator's onAnimationEnd, so an interrupted run still resets
        // scale and swaps its own image before the new run starts.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // 前一半缩到 0.6，后一半弹回 1
                float scale = fraction < 0.5f ? 1f - 0.8f * fraction : 0.6f + 0.8f * (fraction - 0.5f);
                setScaleX(scale);
                setScaleY(scale);
                // Unlike keeps -1 so onDraw skips the ring.
                ringProgress = like ? fraction : -1f;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setScaleX(1f);
                setScaleY(1f);
                ringProgress = -1f;
                int res = like ? selectedImageRes : normalImageRes;
                if (res != 0) {
                    setImageResource(res);
                }
                invalidate();
            }
        });
        animator.setInterpolator(new OvershootInterpolator(1.5f));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (ringProgress >= 0f) {
            float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
            // Clamped because the overshoot sends progress above 1, where alpha reaches 0. At
            // progress 0.5 in a 100 px square: radius 25, alpha 127, stroke 5.
            float radius = maxRadius * Math.min(1f, Math.max(0f, ringProgress));
            ringPaint.setColor(animColor);
            ringPaint.setAlpha((int) (255 * Math.max(0f, 1f - ringProgress)));
            ringPaint.setStrokeWidth(Math.max(1f, maxRadius * 0.2f * (1f - Math.min(1f, ringProgress))));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, ringPaint);
        }
        // Called after the ring so the icon is drawn on top of it.
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Cancelling triggers the end listener, leaving scale 1 and the final image in place.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
