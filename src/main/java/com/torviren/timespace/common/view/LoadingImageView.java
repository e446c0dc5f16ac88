/*
 * Scrolls its bitmap horizontally in an endless loop. While the view is attached, a main-looper
 * handler invalidates it about every 16 ms. Each onDraw draws the image as two slices split at
 * offsetX and then advances offsetX by speed. Attaching starts the loop and detaching removes all
 * pending messages.
 */
package com.torviren.timespace.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.torviren.timespace.common.util.util.ByteFormatter;
import com.youth.banner.WeakHandler;

public class LoadingImageView extends AppCompatImageView {
    private Paint paint;
    /**
     * Pixels the image moves per frame; initView replaces the default 1 with half a dp converted
     * to pixels.
     */
    private int speed = 1;
    private int offsetX;

    /**
     * Message 1 reposts itself after each redraw, so a single message keeps the loop running until
     * it is removed on detach.
     */
    private WeakHandler frameHandler = new WeakHandler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    invalidate();
                    frameHandler.sendEmptyMessageDelayed(1, 16);
                    break;
            }
            return true;
        }
    });

    public LoadingImageView(Context context) {
        super(context);
        initView();
    }

    public LoadingImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        paint = new Paint();
        speed = ByteFormatter.dpToPx(0.5f);

        if (!isInEditMode()) {
            // A hardware layer is used at runtime; the layout editor gets no layer.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Assumes the drawable is a BitmapDrawable; any other type throws ClassCastException
            // here.
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            Rect srcRight = new Rect(offsetX, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect srcLeft = new Rect(0, 0, offsetX, bitmap.getHeight());
            // Source rects are in bitmap pixels and destination rects in view pixels. When the
            // bitmap and view are both 100 wide with offset 30, bitmap 30–100 lands at view 0–70
            // and bitmap 0–30 at view 70–100, so the picture wraps around.
            Rect dstLeft = new Rect(0, 0, getWidth() - offsetX, getHeight());
            Rect dstRight = new Rect(getWidth() - offsetX, 0, getWidth(), getHeight());

            canvas.drawBitmap(bitmap, srcRight, dstLeft, paint);
            canvas.drawBitmap(bitmap, srcLeft, dstRight, paint);

            offsetX += speed;

            // Wraps back to 0 once the offset passes the bitmap width, so the offset stays within
            // 0..width+speed.
            if (offsetX > bitmap.getWidth()) offsetX = 0;

        } else {
            super.onDraw(canvas);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        frameHandler.sendEmptyMessageDelayed(1, 16);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        frameHandler.removeCallbacksAndMessages(null);
    }
}
