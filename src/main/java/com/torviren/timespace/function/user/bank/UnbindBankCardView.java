/*
 * Callbacks for the outcome of a card unbind request, either success or failure with a message.
 */
package com.torviren.timespace.function.user.bank;

import com.torviren.timespace.common.mvp.BaseView;

/**
 * <p>
 * 解除银行卡绑定
 *
 */
public interface UnbindBankCardView extends BaseView {

    void unbindBankCardSuccess();

    void showUnbindFailed(String message);
}
