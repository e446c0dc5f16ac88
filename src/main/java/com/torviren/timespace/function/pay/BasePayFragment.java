/*
 * Shared base for payment screens. It implements the loading, error and cancel callbacks of
 * PayView and leaves the other view callbacks to subclasses.
 */
package com.torviren.timespace.function.pay;

import com.torviren.timespace.R;
import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.mvp.BaseAppFragment;
import com.torviren.timespace.common.util.util.ToastUtils;

public abstract class BasePayFragment extends BaseAppFragment implements PayView {

    @Override
    public void showLoading() {

    }

    /**
     * Shows the message as a toast, then closes all dialogs tracked by DialogManager.
     */
    @Override
    public void showError(String msg) {
        ToastUtils.showText(msg);
        DialogManager.getInstance().dismissAll();
    }

    @Override
    public void showPayCancelled() {
        ToastUtils.showTextRes(R.string.app_pay_cancel);
        DialogManager.getInstance().dismissAll();
    }
}
