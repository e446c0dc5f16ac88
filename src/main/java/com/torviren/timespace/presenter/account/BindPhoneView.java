/*
 * Callbacks for the final result of a phone bind or change: success, or failure with a message.
 */
package com.torviren.timespace.presenter.account;

import com.torviren.timespace.common.mvp.BaseView;

public interface BindPhoneView extends BaseView {

    void onUpdatePhoneSuccess();

    void onUpdatePhoneError(String message);

}
