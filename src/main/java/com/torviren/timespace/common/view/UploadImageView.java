/*
 * Builds its four children in code, in a fixed order that sets drawing order: image at the bottom,
 * then the play icon, the caption strip and the delete button on top. The three overlays start
 * hidden and appear only through their setters; the image comes either from ImageLoader or a
 * drawable resource. Callers supply the delete action through setDeleteClickListener.
 */
package com.torviren.timespace.common.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.imageloader.ImageLoader;

/**
 * 发布页里待上传的一张图片（或视频封面）：图片铺满，右上角是删除按钮，底部一条文字（如“封面”），
 * 视频时中间显示播放图标。
 */
public class UploadImageView extends FrameLayout {

    private ImageView ivImage;
    private ImageView ivDelete;
    private ImageView ivVideo;
    private TextView tvText;

    public UploadImageView(Context context) {
        this(context, null);
    }

    public UploadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        ivImage = new ImageView(context);
        ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Fills the frame and crops to it, so an image of any aspect ratio covers the whole cell.
        addView(ivImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ivVideo = new ImageView(context);
        ivVideo.setImageResource(R.drawable.ic_upload_video_play);
        ivVideo.setVisibility(GONE);
        addView(ivVideo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        tvText = new TextView(context);
        tvText.setGravity(Gravity.CENTER);
        tvText.setTextColor(Color.WHITE);
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padding = dp(3);
        tvText.setPadding(0, padding, 0, padding);
        tvText.setVisibility(GONE);
        // Full width and pinned to the bottom, so setTextBackground colors a strip across the
        // whole base.
        addView(tvText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        ivDelete = new ImageView(context);
        ivDelete.setImageResource(R.drawable.ic_msg_delete_white);
        int deletePadding = dp(4);
        ivDelete.setPadding(deletePadding, deletePadding, deletePadding, deletePadding);
        ivDelete.setVisibility(GONE);
        // Added last so it is drawn above the caption and image and receives touches first where
        // they overlap.
        addView(ivDelete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    private int dp(float value) {
        // The cast truncates: 3dp at density 2.75 is 8.25 px and becomes 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 加载网络地址或本地路径的图片
     */
    public void loadImage(String path) {
        // Clears ivImage through ImageLoader first; setRes does the same before setting a resource
        // directly.
        ImageLoader.with(this).clear(ivImage);
        ImageLoader.with(this).load(path).centerCrop().into(ivImage);
    }

    public void setRes(@DrawableRes int resId) {
        ImageLoader.with(this).clear(ivImage);
        ivImage.setImageResource(resId);
    }

    public void setIsVideo(boolean isVideo) {
        ivVideo.setVisibility(isVideo ? VISIBLE : GONE);
    }

    /**
     * @param visibility View.VISIBLE / GONE 等
     */
    public void setDelVisibility(int visibility) {
        ivDelete.setVisibility(visibility);
    }

    public void setDeleteClickListener(View.OnClickListener listener) {
        ivDelete.setOnClickListener(listener);
    }

    public void setText(CharSequence text) {
        tvText.setText(text);
        // Null or empty text hides the whole strip, background included.
        tvText.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setTextBackground(@ColorRes int colorRes) {
        // Expects a color resource id, not a color int; ContextCompat resolves it.
        tvText.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
