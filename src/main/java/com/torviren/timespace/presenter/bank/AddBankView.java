/*
 * View callbacks for an add-bank attempt: success, or failure with a message.
 */
package com.torviren.timespace.presenter.bank;

import com.torviren.timespace.common.mvp.BaseView;

public interface AddBankView extends BaseView {

    void showSuccess();
    void showError(String errorMsg);

}
