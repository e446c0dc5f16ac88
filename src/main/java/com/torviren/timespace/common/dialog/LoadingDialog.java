/*
 * Wraps an AlertDialog that shows a progress layout with a message line. The constructor builds
 * the dialog once, and show(), setMessage() and dismiss() all reuse that same instance and text
 * view.
 */
package com.torviren.timespace.common.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.util.util.StringUtils;

public class LoadingDialog {

    private final AlertDialog.Builder builder;

    private AlertDialog dialog;
    private TextView messageView;


    /**
     * The view is inflated with no parent and handed to the builder, which creates the dialog
     * right away. A null or empty message leaves the layout's own text in place.
     */
    public LoadingDialog(Context context, String message) {

        builder = new AlertDialog.Builder(context, R.style.BaseDialog_Loading);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_loading_progress, null, false);
        messageView = (TextView) view.findViewById(R.id.text);

        if (!StringUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        builder.setView(view);
        dialog = builder.create();

    }

    public void setMessage(String message){
        messageView.setText(message);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Any exception thrown while dismissing is printed rather than passed to the caller.
     */
    public void dismiss() {
        if (dialog != null) {
            try{
                dialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
