/*
 * Compound input field made of an icon, an EditText and a password eye, inflated into this
 * FrameLayout and bound to fields with ButterKnife. Construction inflates the layout and binds the
 * children, and when XML attributes are present it reads them into fields and pushes them onto the
 * children. The paired getters and setters keep each field and its child view in step, and
 * enablePasswordMode switches the field to hidden input with the eye toggle. Bindings are released
 * in onDetachedFromWindow and restored in onAttachedToWindow, and unbinder is null while unbound.
 */
package com.torviren.timespace.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torviren.timespace.R;
import com.torviren.timespace.common.util.RecyclerViewUtils;

/**
 * 图片输入框
 */
public class ImageInputBox extends FrameLayout {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.eye)
    ImageView eye;
    /**
     * Null marks the unbound state; onAttachedToWindow rebinds only then, which avoids binding a
     * second time on the first attach.
     */
    private Unbinder unbinder;
    private View rootView;

    private int hintTextColor;//输入框的提示文字颜色
    private int textColor;//输入框的输入文字颜色
    private String hintText;//输入框的提示文字
    private float textSize;//输入框文字的字体大小
    private Drawable drawable;//输入框的图片
    /**
     * In pixels; applied as the EditText's right padding.
     */
    private float endPadding;//为了调整输入框在右边时能空出一点
    private boolean enabled = true;//输入框的可用性
    private Drawable backgroundDrawable;

    public ImageInputBox(Context context) {
        super(context);
        // With no attributes only inflation and binding happen, so the children keep their layout
        // defaults and the fields stay zero or null, except enabled.
        initFromAttributes(null);
    }

    public ImageInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public ImageInputBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attrs) {
        // With attachToRoot true, the layout's views are added to this FrameLayout and inflate
        // returns this view itself, so rootView is this box.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_image_input_box, this, true);
        // Binding happens here and again in onAttachedToWindow after a detach. While detached the
        // bound fields are null.
        unbinder = ButterKnife.bind(rootView);

        if (attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ImageInputBox, 0, 0);
            try {
                hintTextColor = a.getColor(R.styleable.ImageInputBox_iibHintTextColor, Color.parseColor("#AAAAAA"));
                textColor = a.getColor(R.styleable.ImageInputBox_iibTextColor, Color.parseColor("#151517"));
                hintText = a.getString(R.styleable.ImageInputBox_iibHintText);
                float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
                // getDimension returns pixels, and dividing by scaledDensity gives the sp value
                // that setTextSize expects. Example: 45 px at scaledDensity 3 is stored as 15. The
                // default is 15 sp.
                textSize = a.getDimension(R.styleable.ImageInputBox_iibTextSize, 15 * scaledDensity) / scaledDensity;
                endPadding = a.getDimension(R.styleable.ImageInputBox_iibPaddingEnd, 0);
                drawable = a.getDrawable(R.styleable.ImageInputBox_iibImage);
                enabled = a.getBoolean(R.styleable.ImageInputBox_iibEnabled, true);
                backgroundDrawable = a.getDrawable(R.styleable.ImageInputBox_iibBackground);
            } finally {
                // Recycled in finally so the TypedArray is returned even if a read throws.
                a.recycle();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                rootView.setBackground(backgroundDrawable);
            } else {
                rootView.setBackground(backgroundDrawable);
            }

            image.setImageDrawable(drawable);
            editText.setHint(hintText);
            editText.setHintTextColor(hintTextColor);
            editText.setTextSize(textSize);
            editText.setTextColor(textColor);
            editText.setEnabled(enabled);
            // Sets the left, top and bottom padding to 0 along with the end padding.
            editText.setPadding(0, 0, (int) endPadding, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ImageView getImage() {
        return image;
    }

    public void enablePasswordMode() {

        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Caps input at 20 characters; setFilters replaces any filters already on the EditText.
        InputFilter[] inputFilters = {new InputFilter.LengthFilter(20)};
        editText.setFilters(inputFilters);
        eye.setVisibility(View.VISIBLE);
        RecyclerViewUtils.bindPasswordEye(editText, eye, false);
    }

    public void setEyeColorFilter(@ColorRes final int resId) {
        // resId is a colour resource, resolved here; SRC_IN paints the icon's opaque pixels in
        // that colour.
        eye.setColorFilter(eye.getResources().getColor(resId), PorterDuff.Mode.SRC_IN);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getInputString() {
        return editText.getText().toString();
    }

    public void setInputString(String content) {
        editText.setText(content);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(rootView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // unbind throws if called twice, so the unbinder is dropped at once and rebuilt on the
        // next attach.
        unbinder.unbind();
        unbinder = null;
        super.onDetachedFromWindow();
    }

    /**
     * 帮助类暴露的get，set方法
     */
    public int getmHintTextColor() {
        return hintTextColor;
    }

    /**
     * Each setter stores the value and applies it to the child at once. The getters return the
     * stored field, not what the child currently shows.
     */
    public void setmHintTextColor(int hintTextColor) {
        this.hintTextColor = hintTextColor;
        editText.setHintTextColor(hintTextColor);
    }

    public int getmTextColor() {
        return textColor;
    }

    public void setmTextColor(int textColor) {
        this.textColor = textColor;
        editText.setTextColor(textColor);
    }

    public String getmHintText() {
        return hintText;
    }

    public void setmHintText(String hintText) {
        this.hintText = hintText;
        editText.setHint(hintText);
    }

    public float getmTextSize() {
        return textSize;
    }

    public void setmTextSize(float textSize) {
        this.textSize = textSize;
        // textSize is in sp, the same unit the constructor stores.
        editText.setTextSize(textSize);
    }

    public Drawable getmDrawable() {
        return drawable;
    }

    public void setmDrawable(Drawable drawable) {
        this.drawable = drawable;
        image.setImageDrawable(drawable);
    }

    public void setHeight(int height) {
        // Edits the existing layout params in place, so it needs LayoutParams already assigned by
        // a parent and takes effect on the next layout pass.
        rootView.getLayoutParams().height = height;
    }

    public Drawable getmBackgroundDrawable() {
        return backgroundDrawable;
    }

    public void setmBackgroundDrawable(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rootView.setBackground(backgroundDrawable);
        } else {
            rootView.setBackground(backgroundDrawable);
        }
    }
}
