/*
 * Builds a two-button confirm dialog from the warn title and content layouts, finding all the
 * views once in the constructor. Setters either store the icon, title and listeners or write text
 * straight into the views. create() applies the icon and title visibility, builds the AlertDialog
 * on its first call and shows it. The button and dismiss handlers read the listener fields when
 * they fire, so listeners can be set before or after create(). The same AlertDialog is reused, so
 * showing it again keeps any earlier message or custom view.
 */
package com.torviren.timespace.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.util.util.StringUtils;

/**
 * 确认弹窗：图标、标题、文字（或自定义内容）和“取消/确定”两个按钮，布局与 WarnDialog 相同。
 * 按钮没有设置监听时点击只关闭弹窗；设置了监听则由监听决定是否关闭。create() 创建并显示。
 */
public class ConfirmDialog {

    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    private final View titleLayout;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView cancelButton;
    private final TextView confirmButton;
    private final ViewGroup contentContainer;

    @DrawableRes
    private int iconRes = R.drawable.ico_tishi;
    private CharSequence title;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;

    public ConfirmDialog(Context context) {
        titleLayout = LayoutInflater.from(context).inflate(R.layout.view_dialog_warn_title, null);
        iconView = (ImageView) titleLayout.findViewById(R.id.dialogFlag);
        titleView = (TextView) titleLayout.findViewById(R.id.dialogTitle);
        ViewGroup contentLayout = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.view_dialog_wran_content, null);
        messageView = (TextView) contentLayout.findViewById(R.id.text);
        cancelButton = (TextView) contentLayout.findViewById(R.id.cancel);
        confirmButton = (TextView) contentLayout.findViewById(R.id.confirm);
        contentContainer = (ViewGroup) contentLayout.findViewById(R.id.content);
        // Cleared so that only text passed to setMessage appears. The button labels stay fixed
        // until setConfirmText changes the confirm label.
        messageView.setText("");
        cancelButton.setText("取消");
        confirmButton.setText("确定");
        // A listener that is set replaces the default dismiss completely, so it must call dismiss
        // itself if the dialog should close.
        cancelButton.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            } else {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            } else {
                dismiss();
            }
        });

        // The builder is kept so that create() can build the dialog when it is first needed.
        // Everything the builder uses is configured here, once.
        builder = new AlertDialog.Builder(context, R.style.BaseDialog);
        builder.setCustomTitle(titleLayout);
        // Back and outside taps can close the dialog without either button, and that still reaches
        // the dismiss listener.
        builder.setCancelable(true);
        builder.setView(contentLayout);
        // Wraps the field instead of passing it in, so setOnDismissListener still takes effect
        // after the dialog has been built.
        builder.setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.onDismiss(d);
            }
        });
    }

    /**
     * 0 不显示图标
     */
    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public TextView getMessageView() {
        return messageView;
    }

    /**
     * 用自定义内容代替文字
     */
    public void setCustomView(View view) {
        // The message view is hidden, not removed. Each call adds another view, so calling twice
        // shows both.
        messageView.setVisibility(View.GONE);
        // Width fills the container, and height follows the custom view's own content.
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer.addView(view);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    /**
     * setConfirmClickListener, setPositiveClickListener and setOnConfirmListener all store the
     * same field, so whichever of the three is called last wins.
     */
    public void setPositiveClickListener(View.OnClickListener listener) {
        setConfirmClickListener(listener);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        setConfirmClickListener(listener);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Like the confirm setters, the three cancel setters share one field.
     */
    public void setNegativeClickListener(View.OnClickListener listener) {
        setCancelClickListener(listener);
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        setCancelClickListener(listener);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * 创建并显示，返回的 AlertDialog 可再调整窗口属性
     */
    public AlertDialog create() {
        // Visibility is applied here rather than in the setters, so icon or title changes made
        // between shows appear on the next create().
        if (iconRes == 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(iconRes);
        }
        // Null or empty counts as no title, and the title text is then hidden.
        boolean hasTitle = !StringUtils.isEmpty(title);
        titleView.setText(hasTitle ? title : "");
        titleView.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        // For example, iconRes 0 with a null title hides the bar. iconRes 0 with a title shows
        // only the title. A default icon with no title shows only the icon.
        titleLayout.setVisibility(hasTitle || iconRes != 0 ? View.VISIBLE : View.GONE);
        // Built only once. Later calls reuse it, so the builder settings matter only for the first
        // build.
        if (dialog == null) {
            dialog = builder.create();
        }
        // Calling this on a dialog that is already open only refreshes the header views and
        // returns the dialog.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    public AlertDialog show() {
        return create();
    }

    /**
     * Does nothing before create() or when the dialog is already closed.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
