/*
 * Adds a single bound-phone flag callback to the MessageView dialog and toast calls.
 */
package com.torviren.timespace.presenter.account;

import com.torviren.timespace.common.mvp.MessageView;

public interface BindPhoneView2 extends MessageView {

    /**
     * 是否绑定过手机号
     *
     * @param isBind
     */
    void showIsBindPhone(boolean isBind);
}
