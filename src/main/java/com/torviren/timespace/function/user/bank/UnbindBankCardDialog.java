/*
 * Confirmation popup for unbinding a bank card. onCreatePopupView inflates the layout and saves
 * its views. The constructor attaches the caller's listener to the unbind button. Cancel dismisses
 * the popup, but the unbind listener is left to the caller, so it decides whether to dismiss.
 */
package com.torviren.timespace.function.user.bank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.AnimatedPopup;
import com.torviren.timespace.common.view.DebouncedClickListener;

public class UnbindBankCardDialog extends AnimatedPopup {

    private View animView;
    private View contentView;
    private View unbindView;



    public UnbindBankCardDialog(Context context, View.OnClickListener onUnbindListener) {
        super(context);
        // unbindView is assigned only in onCreatePopupView, so that method must have run by the
        // time super(context) returns. Otherwise this line gets null.
        unbindView.setOnClickListener(onUnbindListener);
    }

    @Override
    public View getClickToDismissView() {
        // Returns the root inflated view as the popup's tap-to-dismiss view.
        return contentView;
    }

    @Override
    public View onCreatePopupView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.window_unbind_bankcard_confirm, null);
        unbindView = contentView.findViewById(R.id.tvUnbind);
        View tvCancel = contentView.findViewById(R.id.tvCancel);
        animView = contentView.findViewById(R.id.animView);

        tvCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        return contentView;
    }

    @Override
    public View initAnimaView() {
        // The animView child, not the whole content, is returned as the view to animate.
        return animView;
    }


}
