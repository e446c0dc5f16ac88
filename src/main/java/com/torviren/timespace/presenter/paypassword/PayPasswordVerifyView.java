/*
 * Callbacks through which PayPasswordVerifyPresenter reports whether the entered pay password was
 * accepted.
 */
package com.torviren.timespace.presenter.paypassword;

import com.torviren.timespace.common.mvp.BaseView;

public interface PayPasswordVerifyView extends BaseView {
    void onPayPwdSuccess(String data);

    void onPayPwdFalse(String message);
}
