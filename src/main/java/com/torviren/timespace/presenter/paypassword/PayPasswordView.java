/*
 * Pay-password result callbacks, on top of the dialog and toast methods that come through
 * MessageView.
 */
package com.torviren.timespace.presenter.paypassword;

import com.torviren.timespace.common.mvp.MessageView;

public interface PayPasswordView extends MessageView {
    void onPayPasswordError(String message);

    void onUserInfoUpdated(String password);
}
