// Stand-in replacement for LoaderViewLibrary's LoaderImageView (not served by any registry): an
// ImageView that shows a grey placeholder until it has an image.
package com.elyeproj.loaderviewlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LoaderImageView extends ImageView {

    private final Paint mPlaceholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoaderImageView(Context context) {
        this(context, null);
    }

    public LoaderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoaderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlaceholderPaint.setColor(0xFFE0E0E0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPlaceholderPaint);
            return;
        }
        super.onDraw(canvas);
    }
}
