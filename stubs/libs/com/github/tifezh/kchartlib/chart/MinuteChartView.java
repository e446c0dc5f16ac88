// Stand-in replacement for KChartLib 0.1's MinuteChartView (not served by any registry): draws the intraday price and average lines
// and volume bars plainly over the trading session (with its midday break), around the previous close.
package com.github.tifezh.kchartlib.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.tifezh.kchartlib.chart.entity.IMinuteLine;
import com.github.tifezh.kchartlib.utils.DateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class MinuteChartView extends View {
    private final List<IMinuteLine> mPoints = new ArrayList<>();
    private Date mStartTime;
    private Date mEndTime;
    private Date mFirstEndTime;
    private Date mSecondStartTime;
    private float mYesterdayClose;

    private final float mDensity;
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MinuteChartView(Context context) {
        this(context, null);
    }

    public MinuteChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinuteChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mGridPaint.setColor(Color.parseColor("#33888888"));
        mPaint.setStrokeWidth(mDensity);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(10 * mDensity);
    }

    public void initData(Collection<? extends IMinuteLine> datas, Date startTime, Date endTime,
                         Date firstEndTime, Date secondStartTime, float yesterdayClose) {
        mPoints.clear();
        if (datas != null) {
            mPoints.addAll(datas);
        }
        mStartTime = startTime;
        mEndTime = endTime;
        mFirstEndTime = firstEndTime;
        mSecondStartTime = secondStartTime;
        mYesterdayClose = yesterdayClose;
        invalidate();
    }

    /** Trading minutes from the start to time, leaving out the midday break. */
    private float tradingOffset(Date time) {
        long t = time.getTime();
        long offset = t - mStartTime.getTime();
        if (mFirstEndTime != null && mSecondStartTime != null && t > mFirstEndTime.getTime()) {
            offset -= Math.min(t, mSecondStartTime.getTime()) - mFirstEndTime.getTime();
        }
        return Math.max(0, offset);
    }

    /**
     * This stub draws without any touch handling, whereas the library's view shows the selected
     * minute's values on a long press.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float textHeight = mTextPaint.getTextSize() + 4 * mDensity;
        float mainBottom = (getHeight() - textHeight) * 0.75f;
        float volumeTop = mainBottom + textHeight;
        float volumeBottom = getHeight();
        for (int i = 0; i <= 4; i++) {
            float y = mainBottom * i / 4;
            canvas.drawLine(0, y, width, y, mGridPaint);
            float x = width * i / 4;
            canvas.drawLine(x, 0, x, volumeBottom, mGridPaint);
        }
        canvas.drawLine(0, volumeTop, width, volumeTop, mGridPaint);
        if (mStartTime == null || mEndTime == null) {
            return;
        }
        float total = tradingOffset(mEndTime);
        if (total <= 0) {
            return;
        }
        float baseline = mainBottom + mTextPaint.getTextSize();
        canvas.drawText(DateUtil.shortTimeFormat.format(mStartTime), 2 * mDensity, baseline, mTextPaint);
        if (mFirstEndTime != null) {
            String middle = DateUtil.shortTimeFormat.format(mFirstEndTime);
            canvas.drawText(middle, width * tradingOffset(mFirstEndTime) / total - mTextPaint.measureText(middle) / 2, baseline, mTextPaint);
        }
        String end = DateUtil.shortTimeFormat.format(mEndTime);
        canvas.drawText(end, width - mTextPaint.measureText(end) - 2 * mDensity, baseline, mTextPaint);
        if (mPoints.isEmpty()) {
            return;
        }

        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        float maxVolume = 0;
        for (IMinuteLine point : mPoints) {
            max = Math.max(max, Math.max(point.getPrice(), point.getAvgPrice()));
            min = Math.min(min, Math.min(point.getPrice(), point.getAvgPrice()));
            maxVolume = Math.max(maxVolume, point.getVolume());
        }
        if (mYesterdayClose > 0) {
            float range = Math.max(Math.abs(max - mYesterdayClose), Math.abs(min - mYesterdayClose));
            max = mYesterdayClose + range;
            min = mYesterdayClose - range;
        }
        if (max <= min) {
            max = min + 1;
        }
        float top = textHeight / 2;
        float scale = (mainBottom - textHeight) / (max - min);
        float barWidth = Math.max(1, width / (total / 60000f));

        float lastX = 0;
        float lastPrice = 0;
        float lastAvg = 0;
        for (int i = 0; i < mPoints.size(); i++) {
            IMinuteLine point = mPoints.get(i);
            if (point.getDate() == null) {
                continue;
            }
            float x = width * tradingOffset(point.getDate()) / total;
            float price = top + (max - point.getPrice()) * scale;
            float avg = top + (max - point.getAvgPrice()) * scale;
            if (i > 0) {
                mPaint.setColor(Color.parseColor("#4a90e2"));
                canvas.drawLine(lastX, lastPrice, x, price, mPaint);
                mPaint.setColor(Color.parseColor("#f5a623"));
                canvas.drawLine(lastX, lastAvg, x, avg, mPaint);
            }
            if (maxVolume > 0) {
                boolean up = i == 0 ? point.getPrice() >= mYesterdayClose : point.getPrice() >= mPoints.get(i - 1).getPrice();
                mPaint.setColor(up ? Color.parseColor("#ff524f") : Color.parseColor("#00b07c"));
                float vy = volumeBottom - (volumeBottom - volumeTop) * point.getVolume() / maxVolume;
                canvas.drawRect(x - barWidth / 2, vy, x + barWidth / 2, volumeBottom, mPaint);
            }
            lastX = x;
            lastPrice = price;
            lastAvg = avg;
        }
        canvas.drawText(String.valueOf(max), 2 * mDensity, mTextPaint.getTextSize(), mTextPaint);
        canvas.drawText(String.valueOf(min), 2 * mDensity, mainBottom - 2 * mDensity, mTextPaint);
    }
}
