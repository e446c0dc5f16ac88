/*
 * Result contract for payments: paySuccess receives the whole PayResp, payFailed a message.
 */
package com.torviren.timespace.presenter.subscribe;

import com.torviren.timespace.common.mvp.BaseView;
import com.torviren.timespace.model.bean.resp.PayResp;

public interface PayView extends BaseView {

    void paySuccess(PayResp payResp);

    void payFailed(String msg);

}
