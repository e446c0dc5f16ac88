// Stand-in replacement for KChartLib 0.1's KChartView (not served by any registry): draws its adapter's K-lines plainly
// (grid, candles, moving averages, volume bars), scrolls sideways and asks its listener for older data at the left end.
package com.github.tifezh.kchartlib.chart;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.tifezh.kchartlib.chart.base.IAdapter;
import com.github.tifezh.kchartlib.chart.base.IDateTimeFormatter;
import com.github.tifezh.kchartlib.chart.entity.IKLine;

public class KChartView extends View {

    public interface KChartRefreshListener {
        void onLoadMoreBegin(KChartView chart);
    }

    private static final int UP_COLOR = Color.parseColor("#ff524f");
    private static final int DOWN_COLOR = Color.parseColor("#00b07c");

    private IAdapter mAdapter;
    private IDateTimeFormatter mDateTimeFormatter;
    private KChartRefreshListener mRefreshListener;
    private boolean mLoadingMore;
    private int mGridRows = 4;
    private int mGridColumns = 4;

    private final float mDensity;
    private final float mCandleWidth;
    /** Candles hidden on the right, counted from the newest. */
    private float mScrollCandles = 0;
    private float mLastX;
    private int mLastCount;

    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            int count = mAdapter != null ? mAdapter.getCount() : 0;
            // data put in front (older) keeps the present view where it is
            if (count > mLastCount && mScrollCandles > 0) {
                mScrollCandles = Math.min(mScrollCandles, Math.max(0, count - 1));
            }
            mLastCount = count;
            invalidate();
        }

        @Override
        public void onInvalidated() {
            mLastCount = 0;
            mScrollCandles = 0;
            invalidate();
        }
    };

    public KChartView(Context context) {
        this(context, null);
    }

    public KChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mCandleWidth = 8 * mDensity;
        mGridPaint.setColor(Color.parseColor("#33888888"));
        mGridPaint.setStrokeWidth(1);
        mPaint.setStrokeWidth(mDensity);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(10 * mDensity);
    }

    public void setAdapter(IAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
            mLastCount = mAdapter.getCount();
        }
        mScrollCandles = 0;
        invalidate();
    }

    public void setDateTimeFormatter(IDateTimeFormatter dateTimeFormatter) {
        mDateTimeFormatter = dateTimeFormatter;
    }

    public void setGridRows(int gridRows) {
        mGridRows = Math.max(1, gridRows);
        invalidate();
    }

    public void setGridColumns(int gridColumns) {
        mGridColumns = Math.max(1, gridColumns);
        invalidate();
    }

    public void setRefreshListener(KChartRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    /** Ends a load of older data, so the left end may ask again. */
    public void refreshEnd() {
        mLoadingMore = false;
        invalidate();
    }

    /**
     * Only a sideways drag is handled in this stub, whereas the library's chart also zooms with a
     * pinch and shows the selected candle's values on a long press.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - mLastX;
                mLastX = event.getX();
                int count = mAdapter != null ? mAdapter.getCount() : 0;
                float max = Math.max(0, count - visibleCount());
                mScrollCandles = Math.max(0, Math.min(max, mScrollCandles + dx / mCandleWidth));
                if (dx > 0 && mScrollCandles >= max && !mLoadingMore && mRefreshListener != null) {
                    mLoadingMore = true;
                    mRefreshListener.onLoadMoreBegin(this);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int visibleCount() {
        return Math.max(1, (int) (getWidth() / mCandleWidth));
    }

    /**
     * Only candles, three averages and volume are drawn in this stub, while the library's chart
     * can also show indicator sub-charts such as MACD, KDJ and RSI.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float textHeight = mTextPaint.getTextSize() + 4 * mDensity;
        float mainBottom = (getHeight() - textHeight) * 0.75f;
        float volumeTop = mainBottom + textHeight;
        float volumeBottom = getHeight();

        for (int i = 0; i <= mGridRows; i++) {
            float y = mainBottom * i / mGridRows;
            canvas.drawLine(0, y, width, y, mGridPaint);
        }
        for (int i = 0; i <= mGridColumns; i++) {
            float x = width * i / mGridColumns;
            canvas.drawLine(x, 0, x, volumeBottom, mGridPaint);
        }
        canvas.drawLine(0, volumeTop, width, volumeTop, mGridPaint);
        canvas.drawLine(0, volumeBottom - 1, width, volumeBottom - 1, mGridPaint);

        int count = mAdapter != null ? mAdapter.getCount() : 0;
        if (count == 0) {
            return;
        }
        int end = Math.max(0, count - (int) mScrollCandles);
        int start = Math.max(0, end - visibleCount());
        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        float maxVolume = 0;
        for (int i = start; i < end; i++) {
            IKLine line = (IKLine) mAdapter.getItem(i);
            max = Math.max(max, line.getHighPrice());
            min = Math.min(min, line.getLowPrice());
            maxVolume = Math.max(maxVolume, line.getVolume());
        }
        if (max <= min) {
            max = min + 1;
        }
        float priceScale = (mainBottom - textHeight) / (max - min);
        float top = textHeight / 2;
        IKLine previous = null;
        for (int i = start; i < end; i++) {
            IKLine line = (IKLine) mAdapter.getItem(i);
            float x = (i - start) * mCandleWidth + mCandleWidth / 2;
            boolean up = line.getClosePrice() >= line.getOpenPrice();
            mPaint.setColor(up ? UP_COLOR : DOWN_COLOR);
            float high = top + (max - line.getHighPrice()) * priceScale;
            float low = top + (max - line.getLowPrice()) * priceScale;
            float open = top + (max - line.getOpenPrice()) * priceScale;
            float close = top + (max - line.getClosePrice()) * priceScale;
            canvas.drawLine(x, high, x, low, mPaint);
            float half = mCandleWidth * 0.35f;
            canvas.drawRect(x - half, Math.min(open, close), x + half, Math.max(open, close) + 1, mPaint);
            if (maxVolume > 0) {
                float vy = volumeBottom - (volumeBottom - volumeTop) * line.getVolume() / maxVolume;
                canvas.drawRect(x - half, vy, x + half, volumeBottom, mPaint);
            }
            if (previous != null) {
                float px = x - mCandleWidth;
                drawAverage(canvas, px, x, previous.getMA5Price(), line.getMA5Price(), Color.parseColor("#f6dc93"), max, min, priceScale, top);
                drawAverage(canvas, px, x, previous.getMA10Price(), line.getMA10Price(), Color.parseColor("#61d1c0"), max, min, priceScale, top);
                drawAverage(canvas, px, x, previous.getMA20Price(), line.getMA20Price(), Color.parseColor("#cb92fe"), max, min, priceScale, top);
            }
            previous = line;
        }
        canvas.drawText(String.valueOf(max), 2 * mDensity, mTextPaint.getTextSize(), mTextPaint);
        canvas.drawText(String.valueOf(min), 2 * mDensity, mainBottom - 2 * mDensity, mTextPaint);
        String first = ((IKLine) mAdapter.getItem(start)).getDate();
        String last = ((IKLine) mAdapter.getItem(end - 1)).getDate();
        float baseline = mainBottom + mTextPaint.getTextSize();
        if (first != null) {
            canvas.drawText(first, 2 * mDensity, baseline, mTextPaint);
        }
        if (last != null && end - 1 > start) {
            canvas.drawText(last, width - mTextPaint.measureText(last) - 2 * mDensity, baseline, mTextPaint);
        }
    }

    private void drawAverage(Canvas canvas, float x0, float x1, float v0, float v1, int color,
                             float max, float min, float scale, float top) {
        if (v0 <= 0 || v1 <= 0 || v0 < min || v1 < min || v0 > max || v1 > max) {
            return;
        }
        mPaint.setColor(color);
        canvas.drawLine(x0, top + (max - v0) * scale, x1, top + (max - v1) * scale, mPaint);
    }
}
