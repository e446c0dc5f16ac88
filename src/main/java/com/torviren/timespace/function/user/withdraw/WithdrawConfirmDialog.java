/*
 * Shows a withdrawal confirmation with the requested amount, the miner's fee and the amount that
 * will actually be sent, each followed by the token name. The constructor writes to the three text
 * views right after super(context), so it relies on the base constructor having already run
 * onCreatePopupView to look them up. When the requested amount plus the fee exceeds the balance,
 * the amount sent is lowered to balance minus fee. The commit button passes that amount and the
 * fee to the ConfirmListener, then dismisses.
 */
package com.torviren.timespace.function.user.withdraw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.torviren.timespace.R;
import com.torviren.timespace.common.util.BigDecimalUtils;
import com.torviren.timespace.common.view.DebouncedClickListener;

import razerdp.basepopup.BasePopupWindow;

public class WithdrawConfirmDialog extends BasePopupWindow {

    private TextView withdrawNumView;
    private TextView minersFeeView;
    private TextView resultView;

    /**
     * Holds the amount actually sent, which may be lower than the one requested.
     */
    private double withdrawNum = 0;
    private double minersFee = 0;

    private ConfirmListener confirmListener;
    private View contentView;

    public WithdrawConfirmDialog(Context context, double balance, double withdrawNum, double minersFee, String tokenName, ConfirmListener listener) {
        super(context);
        this.confirmListener = listener;
        this.withdrawNum = withdrawNum;
        //提币+矿工费 > 可用币币：提币数 = 可用币币 - 矿工费
        if (balance < BigDecimalUtils.add(withdrawNum, minersFee).doubleValue()) {
            this.withdrawNum = BigDecimalUtils.subtract(balance, minersFee).doubleValue();
        }
        this.minersFee = minersFee;
        // This reads the constructor parameter, so it shows the amount requested, while resultView
        // shows the possibly lowered field.
        withdrawNumView.setText(BigDecimalUtils.formatFixed(withdrawNum, 8).concat(tokenName));
        minersFeeView.setText(BigDecimalUtils.formatFixed(minersFee, 8).concat(tokenName));
        resultView.setText(BigDecimalUtils.formatFixed(this.withdrawNum, 8).concat(tokenName));
    }

    @Override
    public View getClickToDismissView() {
        return contentView;
    }

    @Override
    public View onCreatePopupView() {
        contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.window_confirm_withdraw_token, null);

        // The fields are read at click time, after the constructor has settled them.
        contentView.findViewById(R.id.btnCommit).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The listener runs before dismiss() and may be null.
                if (confirmListener != null) {
                    confirmListener.onConfirm(withdrawNum, minersFee);
                }
                dismiss();
            }
        });
        withdrawNumView = (TextView) contentView.findViewById(R.id.tvWithdrawNum);
        minersFeeView = (TextView) contentView.findViewById(R.id.tvMinersFee);
        resultView = (TextView) contentView.findViewById(R.id.tvResult);
        return contentView;
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    public interface ConfirmListener {
        /**
         * Receives the possibly lowered amount and the unchanged fee.
         */
        void onConfirm(double withdrawNum, double minersFee);
    }
}
