/*
 * A radio button that passes its listener a flag for each checked-state change, set by whichever
 * setter caused it. An internal change listener hands shouldNotify to the UserCheckListener, then
 * resets it to true. setCheckedNoNotify sets the flag first, so only that one change reports
 * false. Drawing centres its left or right compound drawable together with the text, and both of
 * those drawables can be tinted.
 */
package com.torviren.timespace.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class CustomRadioButton extends AppCompatRadioButton {
    public interface UserCheckListener {
        void onButtonChecked(CompoundButton buttonView, boolean isChecked, boolean isByUser);
    }

    private UserCheckListener listener;
    /**
     * Becomes the isByUser value of the next change; the callback restores it to true after each
     * change.
     */
    private boolean shouldNotify = true;

    public CustomRadioButton(Context context) {
        super(context);
        initListener();
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListener();
    }

    /**
     * The platform listener runs synchronously inside super.setChecked, only when the state flips.
     * It holds the same monitor as the synchronized setters, so the flag read and reset cannot
     * interleave with a setter.
     */
    public void initListener() {
        setOnCheckedChangeListener((buttonView, isChecked) -> {
            synchronized (CustomRadioButton.this) {
                if (listener != null) {
                    listener.onButtonChecked(buttonView, isChecked, shouldNotify);
                }
                shouldNotify = true;
            }
        });
    }

    /**
     * Example: setCheckedNoNotify(false, false) on a checked button delivers isChecked false and
     * isByUser false. When checked equals the current state nothing fires, and the flag stays at
     * the given value until a later change.
     */
    public synchronized void setCheckedNoNotify(boolean checked, boolean isByUser) {
        shouldNotify = isByUser;
        super.setChecked(checked);
    }

    @Override
    public synchronized void setChecked(boolean checked) {
        shouldNotify = true;
        super.setChecked(checked);
    }

    /**
     * Overloads rather than overrides the platform setter, storing the target of the internal
     * callback.
     */
    public void setOnCheckedChangeListener(UserCheckListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawableLeft = getCompoundDrawables()[0];
        if (drawableLeft != null) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawableLeft.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }
        Drawable drawableRight = getCompoundDrawables()[2];
        if (drawableRight != null) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawableRight.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            this.setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }

    /**
     * Tints just the left and right compound drawables. SRC_ATOP draws the colour over each
     * drawable within its own alpha.
     */
    public void setColorFilter(@ColorInt int color) {
        Drawable drawableLeft = getCompoundDrawables()[0];
        if (drawableLeft != null) {
            drawableLeft.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        Drawable drawableRight = getCompoundDrawables()[2];
        if (drawableRight != null) {
            drawableRight.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
