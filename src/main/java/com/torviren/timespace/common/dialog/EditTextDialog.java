/*
 * Wraps a MaterialDialogs dialog around a custom layout that has a title, a single text field and
 * cancel and confirm buttons. Input is capped at maxLength and passed through an emoji filter.
 * About 100 ms after the dialog appears, the keyboard is opened on the field. Dismissal cancels
 * that pending keyboard timer. Confirm passes the current text to the listener and then always
 * dismisses, while cancel only dismisses.
 */
package com.torviren.timespace.common.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torviren.timespace.R;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.util.util.KeyboardUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;
import com.torviren.timespace.common.view.filter.EmojiInputFilter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class EditTextDialog {

    private MaterialDialog.Builder builder;
    private MaterialDialog dialog;
    private OnTextConfirmListener confirmListener;
    /**
     * Holds the pending keyboard timer so the dismiss listener can cancel it.
     */
    private Disposable timerDisposable;

    public EditTextDialog(Context context, String title, String hint, int maxLength){
        builder = new MaterialDialog.Builder(context);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_edit, null);
        ((TextView) contentView.findViewById(R.id.tvTitle)).setText(title);
        EditText editText = (EditText) contentView.findViewById(R.id.edit);
        // Both filters apply to each edit. The length filter truncates input beyond maxLength, so
        // with maxLength 10 a pasted 15-character string keeps 10.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), new EmojiInputFilter()});
        editText.setHint(hint);

        contentView.findViewById(R.id.tvCancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.tvConfirm).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(confirmListener != null){
                    // The listener runs before dismiss, and the dialog closes whether or not a
                    // listener is set.
                    confirmListener.onConfirm(editText.getText().toString());
                }
                dismiss();
            }
        });

        // The transparent dialog background lets the custom layout draw its own shape.
        builder.backgroundColor(ContextCompat.getColor(context, R.color.transparent));
        // false keeps MaterialDialogs from wrapping the custom view in a scroll view.
        builder.customView(contentView, false);
        // Open the keyboard shortly after the dialog is shown
        builder.showListener(dialog1 ->
                timerDisposable = RxTransformers.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                    KeyboardUtils.showKeyboard(editText);
                }));
        // Disposing here stops a keyboard request still pending when the dialog closes within the
        // 100 ms delay.
        builder.dismissListener(dialog1 -> {
            if(timerDisposable != null){
                timerDisposable.dispose();
            }
        });
        // The dialog is built once, so show and dismiss reuse the same instance and the field
        // keeps its text between showings.
        dialog = builder.build();
    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        if(dialog != null){
            dialog.dismiss();
        }
    }

    public void setConfirmListener(OnTextConfirmListener listener){
        this.confirmListener = listener;
    }

    public interface OnTextConfirmListener{

        void onConfirm(String text);

    }

}
