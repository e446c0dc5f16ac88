/*
 * Builds one SpannableStringBuilder from segments: append, appendLine, appendImage and appendSpace
 * each flush the pending segment through apply() and open a new one, the setters record style in
 * fields, and apply() turns those fields into spans over the flushed range and then resets them.
 * Styles reach text segments only; images and spaces get their own ReplacementSpan. Style set
 * before the first append is kept, because apply() returns early while nothing is pending, so it
 * lands on the first segment. create() flushes and returns the same builder each time.
 */
package com.torviren.timespace.common.util.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.LineHeightSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

/**
 * 富文本构建: 每次 append 开始新的一段, 其后的 setXxx 作用于这一段, create/build 得到结果
 */
public class SpanUtils {

    /**
     * Vertical alignment for images and for the extra space of setLineHeight; any other value
     * falls into the bottom branch in both.
     */
    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_TOP = 3;

    /**
     * Kind of the pending segment; TYPE_NONE means nothing is waiting to be flushed.
     */
    private static final int TYPE_NONE = -1;
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_SPACE = 2;

    /**
     * Collects every flushed segment; create() returns this object itself.
     */
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    /**
     * Content of the pending segment; which field is read depends on type.
     */
    private int type = TYPE_NONE;
    private CharSequence text;
    private int imageRes;
    private int imageAlign;
    private int spaceSize;

    /**
     * Style of the pending segment. Flags and -1 sentinels mark what is unset; resetStyle clears
     * only those, so stored colors, radius and paddings stay but are ignored until a setter raises
     * the flag again.
     */
    private boolean hasForegroundColor;
    private int foregroundColor;
    private boolean hasBackgroundColor;
    private int backgroundColor;
    private int fontSize;
    private boolean fontSizeIsSp;
    private boolean isBold;
    /**
     * Set by bold() and untouched by resetStyle, so it waits for the next append(CharSequence);
     * appendLine, appendImage and appendSpace do not consume it.
     */
    private boolean boldNext;
    private boolean isStrikethrough;
    private ClickableSpan clickSpan;
    private int leadingFirst;
    private int leadingRest;
    private int lineHeight;
    private int lineHeightAlign;
    private boolean hasRoundBackground;
    private int roundTextColor;
    private int roundBackgroundColor;
    private int roundRadius;
    private int drawableBackgroundRes;
    private int drawableTextColor;
    private int drawablePaddingH;
    private int drawablePaddingV;

    public SpanUtils() {
        resetStyle();
    }

    public SpanUtils append(CharSequence text) {
        // Flushing first means setters called after the previous append still apply to that
        // segment.
        apply();
        type = TYPE_TEXT;
        this.text = text == null ? "" : text;
        if (boldNext) {
            isBold = true;
            boldNext = false;
        }
        return this;
    }

    /**
     * 换行
     */
    public SpanUtils appendLine() {
        apply();
        type = TYPE_TEXT;
        // The newline is an ordinary text segment, so setters called after appendLine style it.
        text = "\n";
        return this;
    }

    public SpanUtils appendImage(@DrawableRes int resId) {
        return appendImage(resId, ALIGN_BOTTOM);
    }

    /**
     * @param align ALIGN_BOTTOM / ALIGN_BASELINE / ALIGN_CENTER / ALIGN_TOP
     */
    public SpanUtils appendImage(@DrawableRes int resId, int align) {
        apply();
        type = TYPE_IMAGE;
        imageRes = resId;
        imageAlign = align;
        return this;
    }

    /**
     * 宽 size 像素的空白
     */
    public SpanUtils appendSpace(int size) {
        apply();
        type = TYPE_SPACE;
        spaceSize = size;
        return this;
    }

    public SpanUtils setSpace(int size) {
        return appendSpace(size);
    }

    public SpanUtils setMargin(int size) {
        return appendSpace(size);
    }

    public SpanUtils setForegroundColor(@ColorInt int color) {
        hasForegroundColor = true;
        foregroundColor = color;
        return this;
    }

    public SpanUtils setBackgroundColor(@ColorInt int color) {
        hasBackgroundColor = true;
        backgroundColor = color;
        return this;
    }

    public SpanUtils foregroundColor(@ColorInt int color) {
        return setForegroundColor(color);
    }

    /**
     * @param size 像素
     */
    public SpanUtils setFontSize(int size) {
        return setFontSize(size, false);
    }

    /**
     * @param isSp true 时 size 的单位为 sp, 否则为像素
     */
    public SpanUtils setFontSize(int size, boolean isSp) {
        fontSize = size;
        fontSizeIsSp = isSp;
        return this;
    }

    public SpanUtils setBold() {
        isBold = true;
        return this;
    }

    /**
     * 之后 append 的一段加粗
     */
    public SpanUtils bold() {
        boldNext = true;
        return this;
    }

    public SpanUtils setStrikethrough() {
        isStrikethrough = true;
        return this;
    }

    /**
     * 需要 TextView.setMovementMethod(LinkMovementMethod) 才能收到点击
     */
    public SpanUtils setClickSpan(@NonNull ClickableSpan clickSpan) {
        this.clickSpan = clickSpan;
        return this;
    }

    public SpanUtils setLeadingMargin(int first, int rest) {
        leadingFirst = first;
        leadingRest = rest;
        return this;
    }

    /**
     * @param lineHeight 行高, 像素
     * @param align      多出的高度放在哪边: ALIGN_TOP 时文字靠上, ALIGN_CENTER 居中, 其他靠下
     */
    public SpanUtils setLineHeight(int lineHeight, int align) {
        this.lineHeight = lineHeight;
        lineHeightAlign = align;
        return this;
    }

    /**
     * 圆角色块背景
     */
    public SpanUtils setRoundBackground(@ColorInt int textColor, @ColorInt int backgroundColor, int radius) {
        hasRoundBackground = true;
        roundTextColor = textColor;
        roundBackgroundColor = backgroundColor;
        roundRadius = radius;
        return this;
    }

    /**
     * 以 drawable 作背景, 四周留出 paddingH / paddingV 像素
     */
    public SpanUtils setDrawableBackground(@DrawableRes int drawableRes, @ColorInt int textColor, int paddingH, int paddingV) {
        drawableBackgroundRes = drawableRes;
        drawableTextColor = textColor;
        drawablePaddingH = paddingH;
        drawablePaddingV = paddingV;
        return this;
    }

    public SpannableStringBuilder create() {
        apply();
        return builder;
    }

    public SpannableStringBuilder build() {
        return create();
    }

    private void resetStyle() {
        hasForegroundColor = false;
        foregroundColor = 0;
        hasBackgroundColor = false;
        backgroundColor = 0;
        fontSize = -1;
        fontSizeIsSp = false;
        isBold = false;
        isStrikethrough = false;
        clickSpan = null;
        leadingFirst = -1;
        leadingRest = -1;
        lineHeight = -1;
        lineHeightAlign = ALIGN_BOTTOM;
        hasRoundBackground = false;
        drawableBackgroundRes = -1;
    }

    /**
     * 把当前一段写入 builder
     */
    private void apply() {
        if (type == TYPE_NONE) {
            return;
        }
        // start is the builder length before this segment, so every span below covers only the new
        // characters.
        int start = builder.length();
        if (type == TYPE_TEXT) {
            builder.append(text);
        } else if (type == TYPE_IMAGE) {
            // The placeholder text gives AlignImageSpan a range to draw over.
            builder.append("<img>");
            Drawable drawable = ContextCompat.getDrawable(AppContextHolder.getContext(), imageRes);
            if (drawable != null) {
                // Bounds start at 0,0 so AlignImageSpan can read the width from bounds.right and
                // the height from bounds.height().
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                builder.setSpan(new AlignImageSpan(drawable, imageAlign), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (type == TYPE_SPACE) {
            builder.append("< >");
            builder.setSpan(new SpaceSpan(spaceSize), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int end = builder.length();
        int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        // Only non-empty text segments get style spans; style set on an image or space segment is
        // dropped by resetStyle below.
        if (end > start && type == TYPE_TEXT) {
            if (hasForegroundColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
            }
            if (hasBackgroundColor) {
                builder.setSpan(new android.text.style.BackgroundColorSpan(backgroundColor), start, end, flag);
            }
            if (fontSize != -1) {
                // isSp is passed as AbsoluteSizeSpan's dip flag, so with true the size is
                // multiplied by the display density.
                builder.setSpan(new AbsoluteSizeSpan(fontSize, fontSizeIsSp), start, end, flag);
            }
            if (isBold) {
                builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, flag);
            }
            if (isStrikethrough) {
                builder.setSpan(new StrikethroughSpan(), start, end, flag);
            }
            if (clickSpan != null) {
                builder.setSpan(clickSpan, start, end, flag);
            }
            if (leadingFirst != -1 || leadingRest != -1) {
                // When only one margin is set the other stays -1 and is clamped to 0, e.g.
                // setLeadingMargin(20, -1) indents just the first line by 20.
                builder.setSpan(new LeadingMarginSpan.Standard(Math.max(leadingFirst, 0), Math.max(leadingRest, 0)), start, end, flag);
            }
            if (lineHeight != -1) {
                builder.setSpan(new FixedLineHeightSpan(lineHeight, lineHeightAlign), start, end, flag);
            }
            // A round background wins over a drawable background when both are set; the round form
            // passes its radius as horizontal padding and no vertical padding, so radius 8 adds 8
            // px on each side.
            if (hasRoundBackground) {
                builder.setSpan(new BackgroundSpan(null, roundBackgroundColor, roundTextColor, roundRadius, roundRadius, 0), start, end, flag);
            } else if (drawableBackgroundRes != -1) {
                Drawable drawable = ContextCompat.getDrawable(AppContextHolder.getContext(), drawableBackgroundRes);
                builder.setSpan(new BackgroundSpan(drawable, 0, drawableTextColor, 0, drawablePaddingH, drawablePaddingV), start, end, flag);
            }
        }
        // Clearing type makes a second flush, such as create() called twice, add nothing.
        type = TYPE_NONE;
        text = null;
        resetStyle();
    }

    /**
     * 固定宽度的空白
     */
    private static class SpaceSpan extends ReplacementSpan {
        /**
         * getSize reserves width pixels and draw paints nothing, leaving a blank gap.
         */
        private final int width;

        SpaceSpan(int width) {
            this.width = width;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return width;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        }
    }

    /**
     * 按 align 与文字对齐的图片
     */
    private static class AlignImageSpan extends ReplacementSpan {
        private final Drawable drawable;
        private final int align;

        AlignImageSpan(Drawable drawable, int align) {
            this.drawable = drawable;
            this.align = align;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Without fm the call only measures width; with fm it widens the line's ascent or
            // descent when the image is taller than the text.
            int height = drawable.getBounds().height();
            if (fm != null) {
                Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
                fm.ascent = pfm.ascent;
                fm.descent = pfm.descent;
                fm.top = pfm.top;
                fm.bottom = pfm.bottom;
                int textHeight = pfm.descent - pfm.ascent;
                // Example: ascent -30 and descent 8 give text height 38; an image of 50 leaves 12,
                // so ALIGN_CENTER moves ascent to -36 and descent to 14, ALIGN_TOP adds all 12
                // below, and the other aligns add it above.
                if (height > textHeight) {
                    if (align == ALIGN_TOP) {
                        fm.descent += height - textHeight;
                    } else if (align == ALIGN_CENTER) {
                        fm.ascent -= (height - textHeight) / 2;
                        fm.descent += (height - textHeight) - (height - textHeight) / 2;
                    } else {
                        fm.ascent -= height - textHeight;
                    }
                    // top and bottom are widened too so the line is tall enough for the image.
                    fm.top = Math.min(fm.top, fm.ascent);
                    fm.bottom = Math.max(fm.bottom, fm.descent);
                }
            }
            // The advance is the image width, since the bounds begin at x 0.
            return drawable.getBounds().right;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            int height = drawable.getBounds().height();
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            float transY;
            // y is the baseline: TOP puts the image top at the font ascent, CENTER centers it on
            // the text's middle, BASELINE rests its bottom on the baseline, and the rest rest it
            // on the descent.
            if (align == ALIGN_TOP) {
                transY = y + pfm.ascent;
            } else if (align == ALIGN_CENTER) {
                transY = y + (pfm.ascent + pfm.descent) / 2f - height / 2f;
            } else if (align == ALIGN_BASELINE) {
                transY = y - height;
            } else {
                transY = y + pfm.descent - height;
            }
            // save and restore keep the translation from affecting later drawing on the shared
            // canvas.
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 把行高调为固定值
     */
    private static class FixedLineHeightSpan implements LineHeightSpan {
        private final int height;
        private final int align;

        FixedLineHeightSpan(int height, int align) {
            this.height = height;
            this.align = align;
        }

        @Override
        public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
            // origin is the current text height; a zero or negative height leaves the metrics
            // untouched.
            int origin = fm.descent - fm.ascent;
            if (origin <= 0) {
                return;
            }
            // diff may be negative, which shrinks the line. Example: origin 38 and height 60 give
            // diff 22; CENTER takes 11 from ascent and adds 11 to descent, TOP adds 22 below, the
            // others add 22 above.
            int diff = height - origin;
            if (align == ALIGN_TOP) {
                fm.descent += diff;
            } else if (align == ALIGN_CENTER) {
                fm.ascent -= diff / 2;
                fm.descent += diff - diff / 2;
            } else {
                fm.ascent -= diff;
            }
            // top and bottom are pinned to the new ascent and descent so the line is exactly
            // height tall.
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
    }

    /**
     * 带内边距的背景 (drawable, 或 radius 圆角的色块), 文字用 textColor 画在其中
     */
    private static class BackgroundSpan extends ReplacementSpan {
        private final Drawable drawable;
        private final int backgroundColor;
        private final int textColor;
        private final int radius;
        private final int paddingH;
        private final int paddingV;

        BackgroundSpan(Drawable drawable, int backgroundColor, int textColor, int radius, int paddingH, int paddingV) {
            this.drawable = drawable;
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.radius = radius;
            this.paddingH = paddingH;
            this.paddingV = paddingV;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The width is the text width plus paddingH on both sides, rounded to whole pixels.
            return Math.round(paint.measureText(text, start, end)) + paddingH * 2;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            float width = paint.measureText(text, start, end) + paddingH * 2;
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // The box spans from the font ascent to the descent around baseline y, grown by
            // paddingV above and below.
            float bgTop = y + pfm.ascent - paddingV;
            float bgBottom = y + pfm.descent + paddingV;
            // The Paint is shared with the rest of the line, so its color and style are saved and
            // restored after drawing.
            int oldColor = paint.getColor();
            Paint.Style oldStyle = paint.getStyle();
            if (drawable != null) {
                drawable.setBounds((int) x, (int) bgTop, (int) (x + width), (int) bgBottom);
                drawable.draw(canvas);
            } else {
                paint.setColor(backgroundColor);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(new RectF(x, bgTop, x + width, bgBottom), radius, radius, paint);
            }
            paint.setStyle(oldStyle);
            paint.setColor(textColor);
            // Text starts paddingH in from the box edge, on the original baseline.
            canvas.drawText(text, start, end, x + paddingH, y, paint);
            paint.setColor(oldColor);
        }
    }
}
