/*
 * A text view that paints its own rounded background. It is solid in most states, and shows a
 * light track with a darker left-hand fill while downloading or paused. setProgressText clamps the
 * progress, writes the percent label and requests a redraw. onDraw reads that progress and state,
 * then lets the text view draw the label on top.
 */
package com.torviren.timespace.common.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 带进度的下载按钮：圆角背景，下载中（STATE_DOWNLOADING）时按进度从左到右填充，文字居中显示。
 * 状态值：0 普通，1 下载中，2 暂停，3 已完成，4 失败。
 */
public class AnimDownloadProgressButton extends AppCompatTextView {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_FINISH = 3;
    public static final int STATE_FAILED = 4;

    /**
     * Solid color for the normal, finished and failed states, and for the filled part of the
     * progress.
     */
    private static final int BACKGROUND_COLOR = 0xFF0094FF;
    private static final int PROGRESS_BACKGROUND_COLOR = 0xFFB3DDFF;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on each draw so onDraw allocates nothing.
     */
    private final RectF rect = new RectF();
    private float buttonRadius;
    private int state = STATE_NORMAL;
    private float progress;
    private float minProgress = 0;
    private float maxProgress = 100;

    public AnimDownloadProgressButton(Context context) {
        this(context, null);
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // 背景由 onDraw 画出
        setBackgroundColor(Color.TRANSPARENT);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Neither bound setter clamps the stored progress or redraws; the new range applies on the
     * next setProgressText or draw.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    public void setButtonRadius(float buttonRadius) {
        this.buttonRadius = buttonRadius;
        invalidate();
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    /**
     * 设置进度并显示“text + 进度%”，如 ("下载中", 37) 显示“下载中37%”
     */
    public void setProgressText(String text, float progress) {
        float clamped = Math.max(minProgress, Math.min(maxProgress, progress));
        this.progress = clamped;
        float range = maxProgress - minProgress;
        // With min 0 and max 200, progress 50 gives (50-0)*100/200 = 25, shown as the text plus
        // "25%". An empty or inverted range shows 0%.
        int percent = range <= 0 ? 0 : (int) ((clamped - minProgress) * 100 / range);
        setText(text + percent + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // Paused keeps the same two-tone fill as downloading, so the bar stays at its last
        // progress.
        if (state == STATE_DOWNLOADING || state == STATE_PAUSE) {
            backgroundPaint.setColor(PROGRESS_BACKGROUND_COLOR);
            canvas.drawRoundRect(rect, buttonRadius, buttonRadius, backgroundPaint);
            float range = maxProgress - minProgress;
            float fraction = range <= 0 ? 0 : (progress - minProgress) / range;
            if (fraction > 0) {
                // 已下载的部分裁剪出来画深色
                canvas.save();
                // Clips to the filled fraction of the width, for example 120px of 300 at 40%.
                // Drawing the same rounded rect again inside the clip keeps the fill's left
                // corners and ends it in a straight edge.
                canvas.clipRect(0, 0, getWidth() * fraction, getHeight());
                backgroundPaint.setColor(BACKGROUND_COLOR);
                canvas.drawRoundRect(rect, buttonRadius, buttonRadius, backgroundPaint);
                canvas.restore();
            }
        } else {
            backgroundPaint.setColor(BACKGROUND_COLOR);
            canvas.drawRoundRect(rect, buttonRadius, buttonRadius, backgroundPaint);
        }
        // Called last so the label is drawn over the background.
        super.onDraw(canvas);
    }
}
