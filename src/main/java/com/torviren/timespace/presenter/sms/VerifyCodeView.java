/*
 * Callbacks for the code screen: the countdown value and code-request success or failure, plus the
 * dialog and toast methods inherited from MessageView.
 */
package com.torviren.timespace.presenter.sms;

import com.torviren.timespace.common.mvp.MessageView;

public interface VerifyCodeView extends MessageView {
    void updateRetryButton(Integer integer);

    void onObtainSmsCodeSuccess(String message);

    void onObtainSmsCodeFailed(String message);
}
