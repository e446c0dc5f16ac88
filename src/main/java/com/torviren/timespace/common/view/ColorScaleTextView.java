/*
 * Renders a pager tab title whose text color, and optionally its scale, follow a paging
 * indicator's callbacks. onEnter and onLeave blend between normalColor and selectedColor by the
 * swipe fraction. When both text sizes are set and differ, they also scale the view between them.
 * onSelected and onDeselected snap the color and swap typefaces. The four getContent* methods
 * report the centered text box so the indicator can size itself to the text rather than to the
 * padded view.
 */
package com.torviren.timespace.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * 颜色随选中状态渐变并可缩放的标题
 */
public class ColorScaleTextView extends AppCompatTextView implements IMeasurablePagerTitleView {
    protected int selectedColor;
    protected int normalColor;
    /**
     * -1 marks a size as unset. Scaling in onEnter and onLeave runs only when both sizes are set
     * and differ, so leaving either at -1 keeps scale at 1.
     */
    protected float selectedTextSize = -1;
    protected float normalTextSize = -1;

    /**
     * Typefaces are only swapped in onSelected and onDeselected and are not blended during a
     * swipe.
     */
    private Typeface selectedTypeface;
    private Typeface normalTypeface;

    public ColorScaleTextView(Context context) {
        super(context, null);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 16);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setTypeface(selectedTypeface);
        // A typeface change can alter the text width, so the parent is asked to lay out again. The
        // view must have a parent here, or getParent() yields null and the call throws.
        getParent().requestLayout();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setTypeface(normalTypeface);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {        // 离开
        // At leavePercent 0 the color is selectedColor; at 1 it is normalColor.
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, selectedColor, normalColor));
        if ((selectedTextSize - normalTextSize != 0) && selectedTextSize != -1 && normalTextSize != -1) {
            // The scale runs from selectedTextSize / normalTextSize at leavePercent 0 to 1 at 1.
            float interpolation = interpolate(1 - leavePercent, normalTextSize, selectedTextSize);
            setScaleY(interpolation);
            setScaleX(interpolation);
        }
    }

    /**
     * @param start 起始 textSize
     * @param end   目标 textSize
     */
    private float interpolate(float input, float start, float end) {
        // Returns a scale factor relative to normalTextSize, not a size, so the view's real text
        // size is expected to stay at the normal size. Example: start 14, end 18, input 0.5 gives
        // (4 * 0.5 + 14) / 14 = 16 / 14 ≈ 1.143.
        return ((end - start) * input + start) / start;
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {            // 进入
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, normalColor, selectedColor));
        if ((selectedTextSize - normalTextSize != 0) && selectedTextSize != -1 && normalTextSize != -1) {
            // enterPercent 0 gives scale 1 (normal size) and 1 gives selectedTextSize /
            // normalTextSize.
            float interpolation = interpolate(enterPercent, normalTextSize, selectedTextSize);
            setScaleY(interpolation);
            setScaleX(interpolation);
        }
    }

    @Override
    public int getContentLeft() {
        // Measures the drawn text width and centers it in the view, in parent coordinates.
        // Example: left 100, width 80, text width 40 gives 100 + 40 - 20 = 120.
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        int textWidth = bound.width();
        return getLeft() + getWidth() / 2 - textWidth / 2;
    }

    @Override
    public int getContentTop() {
        // Unlike left and right, top and bottom are in the view's own coordinates, because
        // getTop() is not added. Example: height 48 and font box 20 give 24 - 10 = 14.
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        int textWidth = bound.width();
        return getLeft() + getWidth() / 2 + textWidth / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Both colors default to 0, which is fully transparent ARGB, so they need setting before the
     * first callback.
     */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public float getmSelectedTextSize() {
        return selectedTextSize;
    }

    public void setmSelectedTextSize(float mSelectedTextSize) {
        this.selectedTextSize = mSelectedTextSize;
    }

    public float getmNormalTextSize() {
        return normalTextSize;
    }

    public void setmNormalTextSize(float mNormalTextSize) {
        this.normalTextSize = mNormalTextSize;
    }

    public void setSelectedTypeFace(Typeface face) {
        this.selectedTypeface = face;
    }

    public void setNormalTypeFace(Typeface face) {
        this.normalTypeface = face;
    }

}
