/*
 * Draws its own code-entry box over a hidden EditText. It makes the real text transparent and
 * zero-sized and hides the real cursor. Then onDraw paints a bordered row of maxLength cells, each
 * typed character centered in its cell (or "*" for password input types), and a blinking cursor
 * line. A Handler runnable flips cursorOn every 500 ms while focused. Edits and gaining focus show
 * the cursor and restart that timer. Losing focus or detaching stops it. Drawing waits until
 * onSizeChanged has recorded a nonzero size.
 */
package com.torviren.timespace.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.torviren.timespace.R;

import java.lang.reflect.Field;

public class VerityEditText extends AppCompatEditText {

    /**
     * Zero until onSizeChanged runs; onDraw draws nothing while either dimension is 0.
     */
    private int height;
    private int width;

    /**
     * Replaced by the max of the first LengthFilter already set on the view, if there is one.
     */
    private int maxLength = 6;              //最大长度
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Handler handler = new Handler();
    private boolean cursorOn = false;

    /**
     * Reposts itself every 500 ms even while unfocused, but toggles and redraws only when focused.
     * It stops only when removed in onFocusChanged or onDetachedFromWindow.
     */
    private Runnable blinkRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFocused()) {
                cursorOn = !cursorOn;
                invalidate();
            }
            handler.postDelayed(this, 500);
        }
    };

    public VerityEditText(Context context) {
        super(context);
        initView();
    }

    public VerityEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VerityEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        //获取maxLength
        InputFilter[] filters = getFilters();
        for (int i = 0; i < filters.length; i++) {
            if (filters[i] instanceof InputFilter.LengthFilter) {
                // From Lollipop on, LengthFilter exposes getMax(). Earlier versions read the
                // private field by reflection. If that fails, maxLength keeps its previous value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    maxLength = ((InputFilter.LengthFilter) filters[i]).getMax();
                } else {
                    try {
                        Field fieldMax = filters[i].getClass().getDeclaredField("mMax");
                        fieldMax.setAccessible(true);
                        maxLength = fieldMax.getInt(filters[i]);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }

        borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_a6a6a6));
        borderPaint.setStrokeWidth(dpToPx(1));

        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.black_33));
        textPaint.setStrokeWidth(dpToPx(1));
        textPaint.setTextSize(spToPx(20));

        cursorPaint.setColor(ContextCompat.getColor(getContext(), R.color.app_main_style_color));
        cursorPaint.setStrokeWidth(dpToPx(1));

        // Replaces the whole filter array with a single length filter, so other filters set
        // earlier are no longer applied.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        // Transparent text, zero text size and a hidden native cursor leave onDraw's custom
        // rendering as the only visible content.
        setTextColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        setTextSize(0);
        setCursorVisible(false);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After every edit the cursor is shown at once. The blink timer restarts, so the
                // cursor stays visible a full 500 ms before the next toggle.
                cursorOn = true;

                postInvalidate();
                handler.removeCallbacks(blinkRunnable);
                handler.postDelayed(blinkRunnable, 500);
            }
        });

        int lineWidth = dpToPx(0.5f);
        // Half-dp padding places the outer border lines so the 1 dp stroke centered on them stays
        // inside the view: a line at 0.5 dp spans 0 to 1 dp.
        setPadding(lineWidth, lineWidth, lineWidth, lineWidth);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    /**
     * dp转px
     */
    public int dpToPx(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel. Example: density 3 and 0.5 dp
        // give 1.5 + 0.5 = 2 px.
        return (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * sp转px
     */
    public int spToPx(float sp) {
        return (int) (getContext().getResources().getDisplayMetrics().scaledDensity * sp + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (width == 0 || height == 0) {
            return;
        }
        // Fills white over the transparent background. Then come the grid lines, the characters
        // and finally the cursor, so each drawn later sits on top.
        canvas.drawColor(ContextCompat.getColor(getContext(), R.color.white));
        drawUnderlines(canvas, borderPaint);
        drawMasks(canvas, textPaint);
        drawCursor(canvas, cursorPaint);
    }

    /**
     * 除去padding后的宽度
     */
    private int getActualWidth() {
        return width - getPaddingLeft() - getPaddingRight();
    }

    /**
     * 除去padding后的高度
     */
    private int getActualHeight() {
        return height - getPaddingTop() - getPaddingBottom();
    }

    /**
     * 绘制输入的字符，密码类型时绘制星号
     */
    private void drawMasks(Canvas canvas, Paint paint) {
        int inputType = getInputType();
        // Example: actual width 300 and maxLength 6 give 50 px cells. Character 2 is centered at
        // 125 plus the left padding.
        float unitWidth = getActualWidth() * 1.0f / maxLength;
        Editable text = getText();

        for (int i = 0; i < text.length(); i++) {
            canvas.save();
            String drawText = "*"; // 默认为密码类型 "*"
            // Only these four exact inputType values count as password; any other combination of
            // flags shows the real characters.
            if (inputType != (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                    && inputType != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    && inputType != InputType.TYPE_TEXT_VARIATION_PASSWORD
                    && inputType != InputType.TYPE_NUMBER_VARIATION_PASSWORD) {
                // 当输入类型不为密码类型的时候就采用下面的字符串
                drawText = getText().subSequence(i, i + 1).toString();
            }
            float baseX = unitWidth * i + unitWidth / 2 - paint.measureText(drawText) / 2 + getPaddingLeft();
            float baseY = getBaselineOffset(getActualHeight() / 2, paint);
            canvas.drawText(drawText, baseX, baseY, paint);
            canvas.restore();
        }
    }


    /**
     * 绘制边框和单元格分隔线
     */
    private void drawUnderlines(Canvas canvas, Paint paint) {
        // Draws the top and bottom borders plus maxLength + 1 vertical lines, including both outer
        // edges. For example, 6 cells get 7 lines.
        canvas.save();
        // 绘制输入框上下边线
        canvas.drawLine(getPaddingLeft(), getPaddingTop(), getActualWidth() + getPaddingLeft(), getPaddingTop(), paint);
        canvas.drawLine(getPaddingLeft(), getActualHeight() + getPaddingTop(), getActualWidth() + getPaddingLeft(), getActualHeight() + getPaddingTop(), paint);

        // 绘制每个单元格之间的分隔线
        float unitWidth = getActualWidth() * 1.0f / maxLength;
        for (int i = 0; i <= maxLength; i++) {
            canvas.drawLine(getPaddingLeft() + i * unitWidth, getPaddingTop(), getPaddingLeft() + i * unitWidth, getActualHeight() + getPaddingTop(), paint);
        }
        canvas.restore();
    }

    /**
     * 绘制游标
     */
    private void drawCursor(Canvas canvas, Paint paint) {
        if (isFocused() && cursorOn) {
            canvas.save();
            Editable text = getText();
            // The sample character is only used for measureText when there is no text yet.
            String str = "国";
            if (getText().length() > 0) {
                str = text.toString().substring(text.length() - 1, text.length());
            }
            //单元格宽度
            float unitWidth = getActualWidth() * 1.0f / maxLength;

            float baseX;
            int textLength = text.length();
            // The cursor line spans from 25% to 75% of the content height, offset by the top
            // padding.
            float baseY = (float) (getActualHeight() * 0.25);

            if (textLength == 0) {
                // Empty text puts the cursor in the middle of the first cell, shifted left by 2.5
                // glyph widths. Otherwise it goes to the middle of the last filled cell, shifted
                // right by 2.5 widths of the last character. Example: 50 px cells, 2 characters,
                // last glyph 10 px give 100 - 25 + 25 = 100.
                baseX = unitWidth / 2 - paint.measureText(str) * 5 / 2;
            } else {
                baseX = textLength * unitWidth - unitWidth / 2 + paint.measureText(str) * 5 / 2;
            }

            float startX = getPaddingLeft() + baseX;
            float startY = getPaddingTop() + baseY;

            float stopX = getPaddingLeft() + baseX;
            float stopY = getActualHeight() - baseY;

            canvas.drawLine(startX, startY, stopX, stopY + getPaddingTop(), paint);
            canvas.restore();
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        // Gaining focus shows the cursor and restarts blinking. Losing focus hides it and stops
        // the timer.
        if (focused) {
            cursorOn = true;
            handler.removeCallbacks(blinkRunnable);
            handler.postDelayed(blinkRunnable, 500);
        } else {
            cursorOn = false;
            handler.removeCallbacks(blinkRunnable);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears every pending callback, including the self-reposting blink runnable, so it stops
        // once the view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 获取使文字在centerY处垂直居中的基线y坐标
     */
    public float getBaselineOffset(float centerY, Paint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        // Half the ascent-to-descent height above the descent puts the text's vertical middle at
        // centerY. Example: ascent -20 and descent 5 give 12.5 + centerY - 5 = centerY + 7.5.
        return (fm.descent - fm.ascent) / 2 + centerY - fm.descent;
    }
}
