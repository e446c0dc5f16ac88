/*
 * Wraps an AppCompat alert dialog that has a custom title bar with an icon, a content text and
 * optional confirm and cancel buttons. Setters only record values in fields, or update the views
 * directly. show() applies everything to the views, creates the dialog once, shows it and
 * schedules an auto-dismiss when the delay is positive. A main-looper handler carries both the
 * auto-dismiss and the re-post of show() when it is called off the UI thread. When the dialog
 * closes, the user dismiss listener runs first and release() then drops the builder, views and
 * listeners, so an instance cannot be shown again after it has been dismissed.
 */
package com.torviren.timespace.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.util.util.StringUtils;
import com.youth.banner.WeakHandler;

public class WarnDialog {

    /**
     * The runnable is kept in a field so the same instance can be removed from the handler before
     * rescheduling or on dismissal.
     */
    private Runnable dismissRunnable = this::dismiss;

    private String title;
    /**
     * 1 shows the hint icon by default.
     */
    private int iconType = 1;
    /**
     * The empty default keeps the content text visible; only an explicit null hides it.
     */
    private CharSequence content = "";
    private ConfirmListener confirmListener;
    private CancelListener cancelListener;
    private String confirmText;
    private String cancelText;
    /**
     * Bound to the main looper, so posted shows and auto-dismisses always run on the UI thread.
     */
    private WeakHandler handler = new WeakHandler(Looper.getMainLooper());
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Zero or negative means no auto-dismiss.
     */
    private long autoDismissDelay = -1;
    private AlertDialog dialog;
    private AlertDialog.Builder builder;

    private TextView contentView;
    private TextView cancelButton;
    private TextView confirmButton;
    private ViewGroup contentContainer;
    private TextView titleView;
    private ImageView iconView;
    private View topDivider;
    private View buttonDivider;
    private View buttonLayout;
    private View titleLayout;

    public WarnDialog(Context context){
        titleLayout = LayoutInflater.from(context).inflate(R.layout.view_dialog_warn_title, null);
        iconView = (ImageView)titleLayout.findViewById(R.id.dialogFlag);
        titleView = (TextView) titleLayout.findViewById(R.id.dialogTitle);
        ViewGroup contentLayout = (ViewGroup)LayoutInflater
                .from(context).inflate(R.layout.view_dialog_wran_content,null);
        contentView = (TextView)contentLayout.findViewById(R.id.text);
        cancelButton = (TextView)contentLayout.findViewById(R.id.cancel);
        confirmButton = (TextView)contentLayout.findViewById(R.id.confirm);
        contentContainer = (ViewGroup)contentLayout.findViewById(R.id.content);
        topDivider = contentLayout.findViewById(R.id.line);
        buttonDivider = contentLayout.findViewById(R.id.bcLine);
        buttonLayout = contentLayout.findViewById(R.id.llButton);

        // These default handlers only dismiss. setConfirmListener and setCancelListener replace
        // them, and a replaced handler closes the dialog only if the listener does so itself.
        confirmButton.setOnClickListener(view -> dismiss());
        cancelButton.setOnClickListener(view -> dismiss());

        builder = new AlertDialog.Builder(context, R.style.BaseDialog);
        builder.setCustomTitle(titleLayout);
        // Cancelable means back press or an outside tap also closes the dialog, and that path runs
        // the same dismiss listener below.
        builder.setCancelable(true);
        builder.setView(contentLayout);
        // Order matters: the caller's listener runs while the fields still exist, and release()
        // then clears them.
        builder.setOnDismissListener(dialog -> {
            if(dismissListener != null){
                dismissListener.onDismiss(dialog);
            }
            release();
        });
    }

    /**
     * Called once the dialog has closed. It removes all pending handler work and nulls the builder
     * and views, so later show() or updateButtons calls on this instance would fail.
     */
    private void release(){
        handler.removeCallbacks(dismissRunnable);
        handler.removeCallbacksAndMessages(null);
        confirmListener = null;
        cancelListener = null;
        dismissListener = null;
        builder.setView(null);
        builder.setCustomTitle(null);
        builder.setOnDismissListener(null);
        builder = null;
        contentView = null;
        dialog = null;
        cancelListener = null;
        confirmListener = null;
        cancelButton = null;
        confirmButton = null;
        contentContainer = null;
        titleView = null;
        iconView = null;
        topDivider = null;
        buttonLayout = null;
        titleLayout = null;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener){
        this.dismissListener = listener;
    }

    public AlertDialog show(){
        // Off the UI thread, the same show() is posted to the main looper and null is returned, so
        // callers get no AlertDialog handle in that case.
        if (Looper.myLooper() != Looper.getMainLooper()){
            // Not on the UI thread: show there instead; null is returned.
            handler.post(this::show);
            return null;
        }
        // Icon, content rows and buttons are refreshed from the fields on every show, so setter
        // calls made before show take effect here.
        updateIcon();
        showContent();
        updateButtons();

        // An empty or null title hides the whole title bar, icon included.
        if(StringUtils.isEmpty(title)){
            titleLayout.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }else{
            titleView.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
        }

        titleView.setText(StringUtils.isEmpty(title)?"":title);

        // showContent above made the text visible; only a null content hides it again here.
        if(content == null){
            contentView.setVisibility(View.GONE);
        }else{
            contentView.setVisibility(View.VISIBLE);
        }

        contentView.setText(content == null?"":content);
        // The dialog is created lazily, once. Later show() calls reuse it and only refresh the
        // views.
        if(dialog == null){
            dialog = builder.create();
        }
        if (!dialog.isShowing()){
            dialog.show();
        }
        // Each show restarts the timer. With a delay of 5000, the dialog closes 5 s after the
        // latest show, not the first.
        handler.removeCallbacks(dismissRunnable);
        if(autoDismissDelay > 0){
            handler.postDelayed(dismissRunnable, autoDismissDelay);
        }
        return dialog;
    }

    public void setAutoDismissDelay(long delay){
        this.autoDismissDelay = delay;
        // A zero or negative delay also cancels an already scheduled auto-dismiss.
        if(delay <= 0){
            handler.removeCallbacks(dismissRunnable);
        }
    }

    public void setContent(CharSequence content){
        this.content = content;
    }

    /**
     * Appends the given view to the content container at full width and wrapped height. Each call
     * adds another child.
     */
    public void setContentView(View view){
        contentView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        view.setLayoutParams(params);
        contentContainer.addView(view);
    }

    public WarnDialog setTitle(String title){
        this.title = title;
        return this;
    }

    private void updateIcon(){
        if (iconView != null) {
            // 1 and -1 currently show the same drawable. Any other value leaves the icon as it
            // was.
            if (iconType == 0) {
                iconView.setVisibility(View.GONE);
            }else if (iconType == 1){
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.ico_tishi);
            }
            else if (iconType == -1){
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.ico_tishi);
            }
        }
    }

    public WarnDialog setIconType(int iconType){
        this.iconType = iconType;
        return this;
    }

    /**
     * Resets the content text, top divider and button row to visible before show() applies the
     * title, content and button rules.
     */
    private void showContent(){
        contentView.setVisibility(View.VISIBLE);
        topDivider.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the live text view, which is null once the dialog has been dismissed and released.
     */
    public TextView getContentText(){
        return contentView;
    }

    public void setConfirmListener(ConfirmListener listener){
        this.confirmListener = listener;
        // Before release, the button handler is replaced and visibility is refreshed at once;
        // after release, only the field is stored.
        if(confirmButton!=null){
            confirmButton.setOnClickListener(listener);
            updateButtons();
        }
    }

    public void setCancelListener(CancelListener listener){
        this.cancelListener = listener;
        if(cancelButton != null){
            cancelButton.setOnClickListener(listener);
            updateButtons();
        }
    }

    /**
     * A button shows only when it has a listener, and the divider between buttons shows only when
     * both do. For example, confirm alone gives a visible confirm, a hidden cancel and a hidden
     * divider. Custom texts are applied only when non-empty, leaving the layout's default label
     * otherwise.
     */
    private void updateButtons(){
        if(confirmListener == null){
            confirmButton.setVisibility(View.GONE);
        }else{
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setOnClickListener(confirmListener);
            if(!StringUtils.isEmpty(confirmText)){
                confirmButton.setText(confirmText);
            }
        }
        if(cancelListener == null){
            cancelButton.setVisibility(View.GONE);
        }else{
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(cancelListener);
            if(!StringUtils.isEmpty(cancelText)){
                cancelButton.setText(cancelText);
            }
        }
        if(confirmListener == null || cancelListener == null){
            buttonDivider.setVisibility(View.GONE);
        }else{
            buttonDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The text is applied now and also kept for updateButtons; an empty text here still clears the
     * label immediately.
     */
    public void setConfirmText(String text){
        confirmText = text;
        if(confirmButton != null){
            confirmButton.setText(text);
        }
    }

    public void setCancelText(String text){
        cancelText = text;
        if(cancelButton != null){
            cancelButton.setText(text);
        }
    }

    public void dismiss(){
        // Clears every pending handler message, including an auto-dismiss and a show posted from
        // another thread. Closing the dialog then triggers the builder's dismiss listener, which
        // runs release().
        handler.removeCallbacksAndMessages(null);
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Separate types mark which button a click listener belongs to. Each has the single onClick
     * method, so a lambda can implement either one.
     */
    public interface ConfirmListener extends View.OnClickListener{}
    public interface CancelListener extends View.OnClickListener{}

}
