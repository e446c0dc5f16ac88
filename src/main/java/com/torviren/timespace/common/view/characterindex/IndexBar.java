/*
 * Lays its index strings in equal vertical slots inside the padding and maps touch y to a slot. A
 * change of slot during a press updates the optional hint view and notifies the listener; lifting
 * or cancelling resets touchIndex and hides the hint, so pressing the same entry again notifies
 * again.
 */
package com.torviren.timespace.common.view.characterindex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖排的索引条（如 热门、A-Z）。按下或滑过某个索引时回调 IndexChangeListener，同一个索引只回调一次。
 */
public class IndexBar extends View {

    /**
     * Holds a copy; setIndexsList replaces its contents, while getIndexsList exposes it without
     * triggering relayout or redraw.
     */
    private final List<String> indexsList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @ColorInt
    private int norTextColor = Color.GRAY;
    private IndexChangeListener indexChangeListener;
    /**
     * 当前按住的索引，-1 表示没有
     */
    private int touchIndex = -1;
    /**
     * 按住时居中显示当前索引的提示，由 IndexLayout 设置
     */
    private TextView hintView;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Paint text size is in pixels, not sp.
        paint.setTextSize(36);
    }

    public void setIndexTextSize(int textSize) {
        paint.setTextSize(textSize);
        invalidate();
    }

    public void setNorTextColor(@ColorInt int color) {
        norTextColor = color;
        invalidate();
    }

    public void setIndexsList(List<String> indexs) {
        indexsList.clear();
        if (indexs != null) {
            indexsList.addAll(indexs);
        }
        requestLayout();
        invalidate();
    }

    public List<String> getIndexsList() {
        return indexsList;
    }

    void setHintView(TextView hintView) {
        this.hintView = hintView;
    }

    public void setIndexChangeListener(IndexChangeListener indexChangeListener) {
        this.indexChangeListener = indexChangeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexsList.isEmpty()) {
            return;
        }
        float itemHeight = getItemHeight();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // FontMetrics top is negative, so this centers the glyphs: slot 40, top -30, bottom 8
        // gives (40-8+30)/2 = 31 as the baseline below the slot top.
        float baselineOffset = (itemHeight - metrics.bottom - metrics.top) / 2;
        paint.setColor(norTextColor);
        float x = getWidth() / 2f;
        for (int i = 0; i < indexsList.size(); i++) {
            canvas.drawText(indexsList.get(i), x, getPaddingTop() + itemHeight * i + baselineOffset, paint);
        }
    }

    private float getItemHeight() {
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Equal division of the content height; an empty list gives 0, which the touch handler
        // treats as nothing to hit.
        return indexsList.isEmpty() ? 0 : (float) contentHeight / indexsList.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = getItemHeight();
                if (itemHeight <= 0) {
                    // Still consumes the event, so later moves keep arriving while the list is
                    // empty or unmeasured.
                    return true;
                }
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                // Clamped so touches in the padding or beyond the bar pick the first or last
                // entry; with top padding 20 and slot 40, y 105 gives 85/40, slot 2.
                index = Math.max(0, Math.min(index, indexsList.size() - 1));
                // Only a new slot triggers the hint and callback, so sliding within one entry
                // calls back once.
                if (index != touchIndex) {
                    touchIndex = index;
                    if (hintView != null) {
                        hintView.setText(indexsList.get(index));
                        hintView.setVisibility(VISIBLE);
                    }
                    if (indexChangeListener != null) {
                        indexChangeListener.onIndexChanged(indexsList.get(index));
                    }
                }
                // Returning true on DOWN is what makes the view receive the following MOVE, UP and
                // CANCEL.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                if (hintView != null) {
                    hintView.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface IndexChangeListener {
        void onIndexChanged(String index);
    }
}
