/*
 * Presents a popup with three choices for supplying a withdrawal address: cancel, scan, or paste
 * from the clipboard. onCreatePopupView inflates the layout and sends clicks on all three views to
 * onClick. onClick either just dismisses or, through notifySelection, hands a result and a type
 * code to the listener before dismissing. The listener is cleared in onDismiss, so it has to be
 * set again on each new dialog that should report back.
 */
package com.torviren.timespace.function.user.withdraw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.AnimatedPopup;
import com.torviren.timespace.common.util.system.clipboard.ClipboardUtils;

public class WalletAddressDialog extends AnimatedPopup implements View.OnClickListener {

    TextView cancelView;
    private View scanView;
    private AddressSelectListener selectListener;
    private View contentView;
    private View clipboardView;

    public WalletAddressDialog(Context context) {
        super(context);
    }

    @Override
    public View getClickToDismissView() {
        return contentView;
    }

    @Override
    public View onCreatePopupView() {
        contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.window_token_wallet, null);

        cancelView = (TextView) contentView.findViewById(R.id.tvCancel);
        scanView = contentView.findViewById(R.id.tvScan);
        clipboardView = contentView.findViewById(R.id.tvClipboard);
        cancelView.setOnClickListener(this);
        scanView.setOnClickListener(this);
        clipboardView.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onDismiss() {
        // Dropping the listener here is why notifySelection must call it first; the reference to
        // the caller is not kept once the popup closes.
        selectListener = null;
        super.onDismiss();
    }

    @Override
    public View initAnimaView() {
        // Depends on onCreatePopupView having already set contentView.
        return contentView.findViewById(R.id.animView);
    }

    private void notifySelection(CharSequence result, int selectType) {
        // The listener is called before dismiss().
        if (selectListener != null) {
            selectListener.onAddressSelected(result, selectType);
        }
        dismiss();
    }

    public void setSelectListener(AddressSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvScan:
                // Scan sends empty text with type 1; the receiver starts the scan itself.
                notifySelection("", 1);
                break;
            case R.id.tvClipboard:
                // Paste sends whatever the clipboard holds, with type 2.
                notifySelection(ClipboardUtils.getText(), 2);
                break;
        }
    }

    public interface AddressSelectListener {
        void onAddressSelected(CharSequence result, int selectType); //1扫一扫，2 粘贴
    }
}
