/*
 * Draws a text label above each RecyclerView child whose adapter position gets a non-null label
 * from the subclass's getLabel. getItemOffsets reserves headerHeight pixels above those children,
 * and onDrawOver paints a background band and the label into that gap. Both methods call getLabel
 * for the same position, so a label must be stable between layout and drawing.
 */
package com.torviren.timespace.common.view.decoration2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torviren.timespace.R;
import com.torviren.timespace.common.util.util.DensityUtils;

public abstract class IndexLabelDecoration extends RecyclerView.ItemDecoration {
    private float textOffset;
    private Paint textPaint = new Paint(1);
    private Paint backgroundPaint = new Paint(1);
    protected int headerHeight = DensityUtils.dp2px(24F);
    public IndexLabelDecoration(Context context) {
        textPaint.setColor(ContextCompat.getColor(context, R.color.black_4A4A4A));
        textPaint.setTextSize(DensityUtils.sp2px(10F));
        textPaint.setTextAlign(Paint.Align.CENTER);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.transparent));
        calculateTextOffset();
    }
    private void calculateTextOffset() {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Shifts the baseline so the text centers vertically on a given y. With ascent -10 and
        // descent 3, the offset is (10 + 3) / 2 - 3 = 3.5, so the glyphs span y - 6.5 to y + 6.5.
        this.textOffset = (-fontMetrics.ascent + fontMetrics.descent) / 2f - fontMetrics.descent;
    }
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int top, left, right, pos;
        int count = parent.getChildCount();
        left = parent.getLeft() + parent.getPaddingLeft();
        right = parent.getRight() - parent.getPaddingRight();
        int centerX = parent.getWidth()/2;
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a child that is
            // being removed, so getLabel must accept -1.
            pos = parent.getChildAdapterPosition(view);
            String currentTitle = getLabel(pos);
            if (currentTitle == null) {
                continue;
            }
            top = view.getTop() + parent.getPaddingTop();
            c.drawRect(left, top - headerHeight, right, top, backgroundPaint);
            // x is the left edge plus half the list width, and with center alignment the label's
            // middle sits there; y is the middle of the reserved gap plus the baseline offset.
            c.drawText(currentTitle, left + centerX , top - headerHeight / 2 + textOffset, textPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        String headerTitle = this.getLabel(position);
        if(headerTitle != null) {
            outRect.top = headerHeight;
        }
    }


    protected abstract String getLabel(int position);

}
