/*
 * Callbacks that a payment flow reports to its screen, alongside MessageView's dialogs and toasts.
 */
package com.torviren.timespace.function.mall;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.bean.resp.BaseResp;

public interface ProductPayView extends MessageView {
    void onPaySuccess(BaseResp resp);

    void onPayFailed(String msg);
}
