package com.torviren.timespace.function.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 引导页圆点指示器: 每页一个空心圆点, 实心圆点随 ViewPager 滑动到当前页。
 */
public class CircleNavigator extends View implements IPagerNavigator {

    private int radius;
    private int circleSpacing;
    private int strokeWidth;
    private int normalCircleColor = Color.LTGRAY;
    private int selectedCircleColor = Color.DKGRAY;
    private int circleCount;
    private int currentIndex;
    private float currentOffset;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleNavigator(Context context) {
        super(context);
        radius = UIUtil.dip2px(context, 3);
        circleSpacing = UIUtil.dip2px(context, 8);
        strokeWidth = UIUtil.dip2px(context, 1);
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        if (currentIndex >= circleCount) {
            currentIndex = Math.max(0, circleCount - 1);
        }
        requestLayout();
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
        int width = getPaddingLeft() + getPaddingRight() + strokeWidth * 2
                + circleCount * radius * 2 + Math.max(0, circleCount - 1) * circleSpacing;
        int height = getPaddingTop() + getPaddingBottom() + strokeWidth * 2 + radius * 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float circleX(int index) {
        return getPaddingLeft() + strokeWidth + radius + index * (radius * 2 + circleSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circleCount <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(normalCircleColor);
        for (int i = 0; i < circleCount; i++) {
            canvas.drawCircle(circleX(i), centerY, radius, paint);
        }
        // 选中的圆点在当前页和下一页之间按滑动比例移动
        float selectedX = circleX(currentIndex);
        if (currentIndex + 1 < circleCount) {
            selectedX += (circleX(currentIndex + 1) - circleX(currentIndex)) * currentOffset;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(selectedCircleColor);
        canvas.drawCircle(selectedX, centerY, radius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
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
