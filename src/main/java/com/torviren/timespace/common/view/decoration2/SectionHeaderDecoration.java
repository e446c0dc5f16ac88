/*
 * Draws grouped section headers over a RecyclerView, keeps a sticky header for the topmost visible
 * item, and reports taps on inline headers. The subclass's getHeaderTitle maps each adapter
 * position to a title, and a position starts a group when it is 0 or its title differs from the
 * previous one. getItemOffsets reserves headerHeight above each group start. onDrawOver then
 * paints the inline headers, records their bottom edges in headerOffsets, and draws the sticky
 * header last. The gesture listener reads headerOffsets to turn a tap back into an adapter
 * position.
 */
package com.torviren.timespace.common.view.decoration2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Px;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.torviren.timespace.common.util.util.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class SectionHeaderDecoration extends RecyclerView.ItemDecoration {

    protected int headerHeight = DensityUtils.dp2px(38.0F);
    private int leftPadding = DensityUtils.dp2px(24F);
    private int textSize = 50;
    @ColorInt
    private int textColor = 0xFF000000;
    @ColorInt
    private int backgroundColor = 0xFFEEEEEE;

    private Paint textPaint = new Paint(1);
    private float textOffset;
    private Paint backgroundPaint;

    private boolean headerMeasured = false;

    private OnHeaderClickListener headerClickListener;

    /**
     * Maps the adapter position of each inline header drawn in the latest frame to the y of its
     * bottom edge.
     */
    private SparseArray<Integer> headerOffsets = new SparseArray<>();

    /**
     * Header views built by the provider, keyed by adapter position and reused across frames for
     * their drawing-cache bitmaps.
     */
    private Map<Integer, View> headerCache = new HashMap<>();
    private RecyclerView recyclerView;
    private HeaderViewProvider headerViewProvider;

    protected String decorationName = "NormalDecoration";

    /**
     * When a HeaderViewProvider is set, the first getItemOffsets call replaces this value with the
     * measured height of the provider's view for position 0.
     */
    public void setHeaderHeight(@Px int headerHeight) {
        this.headerHeight = headerHeight;
    }


    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        // Font metrics change with text size, so the baseline offset is recomputed here; the color
        // setters need no such step.
        calculateTextOffset();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        backgroundPaint.setColor(backgroundColor);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    public SectionHeaderDecoration() {
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        backgroundPaint = new Paint(1);
        backgroundPaint.setColor(backgroundColor);
        calculateTextOffset();
    }

    private GestureDetector gestureDetector;

    private void calculateTextOffset() {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        this.textOffset = (-fontMetrics.ascent + fontMetrics.descent) / 2F - fontMetrics.descent;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (this.recyclerView == null) {
            this.recyclerView = parent;
        }
        // Runs once: the header for position 0 is measured with no size limits, and its height
        // becomes headerHeight for every header.
        if (headerViewProvider != null && !headerMeasured) {
            View headerView = this.headerViewProvider.getHeaderView(0);
            headerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            headerHeight = headerView.getMeasuredHeight();
            headerMeasured = true;
        }
        int position = parent.getChildAdapterPosition(view);
        String headerTitle = getHeaderTitle(position);
        if (headerTitle == null) {
            return;
        } else {
            //等于0肯定是要title的
            if (position == 0) {
                outRect.top = headerHeight;
            } else {
                //不等于0就要不同
                if (!headerTitle.equals(getHeaderTitle(position - 1))) {
                    outRect.top = headerHeight;
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (this.recyclerView == null) {
            this.recyclerView = parent;
        }
        // The detector is created on the first draw because its context comes from the parent. It
        // replaces any touch listener already set on the list, and when the detector returns false
        // the event still reaches the list's own touch handling.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(parent.getContext(), gestureListener);
            parent.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
        }
        // Cleared each frame so that taps only match headers drawn in this frame.
        headerOffsets.clear();
        int top, left, right, pos;
        int suspensionHeight = 0;
        String preTitle = null;
        int preTitlePosition = 0;
        int count = parent.getChildCount();
        left = parent.getLeft() + parent.getPaddingLeft();
        right = parent.getRight() - parent.getPaddingRight();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            pos = parent.getChildAdapterPosition(view);
            String currentTitle = getHeaderTitle(pos);
            // The first visible child's title and position feed the sticky header. They are set
            // before the null check, so a null title for that child means no sticky header is
            // drawn.
            if (i == 0) {
                preTitle = currentTitle;
                preTitlePosition = pos;
            }
            if (currentTitle == null) {
                continue;
            }
            top = view.getTop() + parent.getPaddingTop();
            // 分组的第一项才绘制头部
            if (pos == 0 || !currentTitle.equals(getHeaderTitle(pos - 1))) {
                if (headerViewProvider != null) {
                    if (headerCache.get(pos) == null) {
                        View headerView = headerViewProvider.getHeaderView(pos);
                        headerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        headerView.setDrawingCacheEnabled(true);
                        headerView.layout(0, 0, right, headerHeight);
                        headerCache.put(pos, headerView);
                        // The header view is laid out with width right and height headerHeight,
                        // and its drawing-cache bitmap is drawn in the gap above the child.
                        c.drawBitmap(headerView.getDrawingCache(), left, top - headerHeight, null);
                    } else {
                        c.drawBitmap(headerCache.get(pos).getDrawingCache(), left, top - headerHeight, null);
                    }
                } else {
                    c.drawRect(left, top - headerHeight, right, top, backgroundPaint);
                    c.drawText(currentTitle, leftPadding + left, top - headerHeight / 2 + textOffset, textPaint);
                }
                // When a group's header comes within one header height of the sticky band, the
                // sticky header is pushed up so the two touch. With headerHeight 100 and top 150,
                // suspensionHeight is -50, so the sticky header spans -50 to 50 and the inline
                // header spans 50 to 150.
                if (headerHeight < top && top <= headerHeight * 2) {
                    suspensionHeight = top - 2 * headerHeight;
                }
                //只在区域内点击
                headerOffsets.put(pos, top);//保存头部偏移
            }
        }
        if (preTitle != null) {
            c.save();
            // save and restore keep this translation from reaching later drawing on the same
            // canvas; the sticky header is drawn at y 0 in the translated coordinates.
            c.translate(0, suspensionHeight);
            if (headerViewProvider != null) {
                if (headerCache.get(preTitlePosition) == null) {
                    View headerView = headerViewProvider.getHeaderView(preTitlePosition);
                    headerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    headerView.setDrawingCacheEnabled(true);
                    headerView.layout(0, 0, right, headerHeight);
                    headerCache.put(preTitlePosition, headerView);
                    c.drawBitmap(headerView.getDrawingCache(), left, 0, null);
                } else {
                    c.drawBitmap(headerCache.get(preTitlePosition).getDrawingCache(), left, 0, null);
                }
            } else {
                c.drawRect(left, 0, right, headerHeight, backgroundPaint);
                c.drawText(preTitle, leftPadding + left, headerHeight / 2 + textOffset, textPaint);
            }
            c.restore();
        }
    }

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Only inline headers are in headerOffsets, so a tap on the sticky header matches only
            // if an inline header's band covers the same y. A tap that hits a band is consumed
            // even when no listener is set.
            for (int i = 0; i < headerOffsets.size(); i++) {
                int top = headerOffsets.valueAt(i);
                float curY = e.getY();
                if (top - headerHeight <= curY && curY <= top) {
                    if (headerClickListener != null) {
                        headerClickListener.onHeaderClick(headerOffsets.keyAt(i));
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };


    private Map<String, Drawable> drawableCache = new HashMap<>();

    public abstract String getHeaderTitle(int pos);

    /**
     * headerIndex is the adapter position of a group's first item, of the first visible child for
     * the sticky header, or 0 for the one-time measurement.
     */
    public interface HeaderViewProvider {
        View getHeaderView(int headerIndex);
    }

    /**
     * adapterPos is the adapter position of the first item of the tapped group.
     */
    public interface OnHeaderClickListener {
        void onHeaderClick(int adapterPos);
    }


}
