/*
 * Helpers for RecyclerView, ImageView and EditText, most of which return quietly on a null view.
 * Several public methods are plain aliases: releaseImage forwards to resetImage, setCursorToEnd
 * and setSelectionToEnd forward to moveCursorToEnd, and fixScrollState forwards to stopScroll. The
 * password helpers work as a pair. bindPasswordEye sets the initial state through
 * setPasswordVisible and then uses the eye's selected flag as the stored state that each click
 * flips.
 */
package com.torviren.timespace.common.util;

import android.support.v7.widget.RecyclerView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.torviren.timespace.common.util.util.KeyboardUtils;

/**
 * 列表、输入框、图片控件的常用操作
 */
public class RecyclerViewUtils {

    /**
     * 刷新列表的布局与分割线
     */
    public static void refresh(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // Decorations are invalidated before the layout request, so the next layout pass
        // recomputes divider offsets.
        recyclerView.invalidateItemDecorations();
        recyclerView.requestLayout();
    }

    /**
     * 停止惯性滚动
     */
    public static void stopScroll(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
    }

    /**
     * 数据整体替换后停止滚动, 避免滚动中访问已失效的位置
     */
    public static void fixScrollState(RecyclerView recyclerView) {
        stopScroll(recyclerView);
    }

    /**
     * 嵌在 ScrollView 中的列表: 关闭自身的嵌套滚动
     */
    public static void setupForScrollView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // With nested scrolling off, the list does not take part in nested scrolling with the
        // outer ScrollView. Clearing focusability keeps the list from taking focus.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
    }

    /**
     * 使 view 可见; ImageView 先清掉旧图
     */
    public static void prepareView(View view) {
        if (view == null) {
            return;
        }
        // The drawable is cleared before the view is made visible, so the view shows empty rather
        // than with its previous image.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 清掉 ImageView 的图片
     */
    public static void resetImage(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    public static void releaseImage(ImageView imageView) {
        resetImage(imageView);
    }

    /**
     * 光标移到末尾
     */
    public static void moveCursorToEnd(EditText editText) {
        if (editText != null && editText.getText() != null) {
            // The selection index equals the text length, for example 5 for "hello", which puts
            // the cursor after the last character.
            editText.setSelection(editText.getText().length());
        }
    }

    public static void setCursorToEnd(EditText editText) {
        moveCursorToEnd(editText);
    }

    public static void setSelectionToEnd(EditText editText) {
        moveCursorToEnd(editText);
    }

    public static void showKeyboard(EditText editText) {
        KeyboardUtils.showSoftInput(editText);
    }

    /**
     * 设置密码是否明文显示, eye 的 selected 状态与之一致
     */
    public static void setPasswordVisible(EditText editText, ImageView eye, boolean visible) {
        if (editText == null) {
            return;
        }
        // HideReturnsTransformationMethod shows the text in plain form, and
        // PasswordTransformationMethod masks it.
        editText.setTransformationMethod(visible
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Changing the transformation method can move the cursor, so it is put back at the end.
        moveCursorToEnd(editText);
        if (eye != null) {
            eye.setSelected(visible);
        }
    }

    /**
     * 按 visible 设置初始状态, 之后每点一次 eye 切换明文/密文
     */
    public static void bindPasswordEye(final EditText editText, final ImageView eye, boolean visible) {
        setPasswordVisible(editText, eye, visible);
        if (eye == null) {
            return;
        }
        eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The eye's selected flag is the source of truth, so each click passes the inverse
                // of the current state. This relies on setPasswordVisible keeping that flag in
                // step.
                setPasswordVisible(editText, eye, !eye.isSelected());
            }
        });
    }
}
