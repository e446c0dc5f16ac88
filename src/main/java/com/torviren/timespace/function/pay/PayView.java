/*
 * Callbacks a payment screen receives: general and per-method errors, the list of pay methods to
 * show, loading, a request to refresh the methods, and cancellation.
 */
package com.torviren.timespace.function.pay;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.bean.resp.PayMethodResp;

import java.util.List;

public interface PayView extends MessageView {

    void showError(String msg);

    void showPaymentError(String payMethod, String errMsg);

    void showPayMethods(List<PayMethodResp.DataBean> payMethods);

    void showLoading();

    void refreshPayMethods();

    void showPayCancelled();
}
