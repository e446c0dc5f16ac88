// Stand-in replacement for NewbieGuide (not served by any registry): the overlay of one guide
// page: a dimmed screen with the highlighted views cut out and the page's layout on top.
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class GuideLayout extends FrameLayout {

    private static final int BACKGROUND_COLOR = 0xb0000000;

    private final GuidePage guidePage;
    private final Runnable onRemoved;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];

    GuideLayout(Context context, GuidePage page, Runnable onRemoved) {
        super(context);
        this.guidePage = page;
        this.onRemoved = onRemoved;
        setWillNotDraw(false);
        setClickable(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (page.getLayoutResId() != 0) {
            LayoutInflater.from(context).inflate(page.getLayoutResId(), this, true);
            for (int id : page.getClickToDismissIds()) {
                View view = findViewById(id);
                if (view != null) {
                    view.setOnClickListener(v -> remove());
                }
            }
        }
        setOnClickListener(v -> {
            if (guidePage.isEverywhereCancelable()) {
                remove();
            }
        });
    }

    private void remove() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
            onRemoved.run();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(BACKGROUND_COLOR);
        getLocationInWindow(location);
        int originX = location[0];
        int originY = location[1];
        for (View view : guidePage.getHighLights()) {
            view.getLocationInWindow(location);
            float left = location[0] - originX;
            float top = location[1] - originY;
            canvas.drawRect(left, top, left + view.getWidth(), top + view.getHeight(), clearPaint);
        }
        canvas.restoreToCount(saved);
        super.onDraw(canvas);
    }
}
