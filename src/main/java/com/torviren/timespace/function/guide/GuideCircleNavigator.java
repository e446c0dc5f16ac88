/*
 * Draws a row of page dots for a MagicIndicator. The pager callbacks record the current page and
 * the scroll offset; onDraw turns them into a selection fraction for each dot, which blends both
 * radius and color between the normal and selected values. The measured size depends only on
 * circleCount, maxRadius and circleSpacing, so their setters request a new layout, while the color
 * and minRadius setters only redraw. Taps map to the nearest dot and go to the listener.
 */
package com.torviren.timespace.function.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 可缩放的圆点指示器: 当前页的圆点放大到 maxRadius 并使用选中颜色, 其他圆点为 minRadius;
 * 滑动时大小和颜色按比例过渡, 点击圆点回调其序号。
 */
public class GuideCircleNavigator extends View implements IPagerNavigator {

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private int minRadius;
    private int maxRadius;
    private int circleSpacing;
    private int normalCircleColor = Color.LTGRAY;
    private int selectedCircleColor = Color.GRAY;
    private int circleCount;
    private int currentIndex;
    /**
     * Progress from currentIndex toward the next page, from 0 to 1, as reported by onPageScrolled.
     */
    private float currentOffset;
    private OnCircleClickListener circleClickListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GuideCircleNavigator(Context context) {
        super(context);
        // Defaults are a 3dp normal radius, a 4dp selected radius and centers 8dp apart.
        minRadius = UIUtil.dip2px(context, 3);
        maxRadius = UIUtil.dip2px(context, 4);
        circleSpacing = UIUtil.dip2px(context, 8);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        // Keeps the current page valid when the count shrinks; a count of 0 sets it to 0.
        if (currentIndex >= circleCount) {
            currentIndex = Math.max(0, circleCount - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    /**
     * 相邻两个圆点中心之间的距离
     */
    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        requestLayout();
        invalidate();
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
        requestLayout();
        invalidate();
    }

    public void setMinRadius(int minRadius) {
        this.minRadius = minRadius;
        invalidate();
    }

    public void setNormalCircleColor(int normalCircleColor) {
        this.normalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 3 dots with maxRadius 8px, spacing 16px and no padding give a width of 16 +
        // 2*16 = 48px and a height of 16px; resolveSize then applies the parent's limits.
        int width = getPaddingLeft() + getPaddingRight() + maxRadius * 2
                + Math.max(0, circleCount - 1) * circleSpacing;
        int height = getPaddingTop() + getPaddingBottom() + maxRadius * 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float circleX(int index) {
        // The first center sits maxRadius in from the left padding, so even a fully enlarged dot
        // fits.
        return getPaddingLeft() + maxRadius + index * circleSpacing;
    }

    /**
     * 圆点 index 的选中程度: 1 为完全选中, 0 为未选中
     */
    private float selectedFraction(int index) {
        // While scrolling, only the current dot and the one after it are partly selected; on the
        // last page there is no next dot to grow.
        if (index == currentIndex) {
            return 1f - currentOffset;
        } else if (index == currentIndex + 1) {
            return currentOffset;
        }
        return 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            float fraction = selectedFraction(i);
            // Example: minRadius 6, maxRadius 8 and fraction 0.7 give a radius of 7.4, with the
            // color 70% of the way to selectedCircleColor.
            float radius = minRadius + (maxRadius - minRadius) * fraction;
            paint.setColor(ArgbEvaluatorHolder.eval(fraction, normalCircleColor, selectedCircleColor));
            canvas.drawCircle(circleX(i), centerY, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener or no dots, touches fall through to the default View handling.
        if (circleClickListener == null || circleCount <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming ACTION_DOWN is what makes the view receive the matching ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                // 取离点击位置最近的圆点
                int index = Math.round((event.getX() - circleX(0)) / Math.max(1, circleSpacing));
                index = Math.max(0, Math.min(circleCount - 1, index));
                circleClickListener.onClick(index);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Positions outside the known dots are ignored, for example pager callbacks that arrive
        // before setCircleCount.
        if (position < 0 || position >= circleCount) {
            return;
        }
        currentIndex = position;
        currentOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= circleCount) {
            return;
        }
        currentIndex = position;
        // Resetting the offset makes the selected dot draw fully enlarged.
        currentOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        requestLayout();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
