/*
 * Callbacks through which OrderActionPresenter reports whether confirming or cancelling an order
 * succeeded or failed.
 */
package com.torviren.timespace.presenter.order;

import com.torviren.timespace.common.mvp.BaseView;

public interface OrderActionView extends BaseView {
    void onConfirmSuccess(Integer orderId, String token);

    void onConfirmFailed(String errMsg);

    void onCancelSuccess(String orderNo);

    void onCancelFailed(String errMsg);
}
