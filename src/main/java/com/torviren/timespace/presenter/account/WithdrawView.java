/*
 * Callbacks for the withdrawal screen: the loaded config or its error, and the withdrawal success
 * or its error message.
 */
package com.torviren.timespace.presenter.account;

import com.torviren.timespace.common.mvp.BaseView;
import com.torviren.timespace.model.bean.resp.WithdrawConfigResp;

/**
 * 提现的view
 *
 */

public interface WithdrawView extends BaseView {
    void showConfig(WithdrawConfigResp.DataBean config);

    void showWithdrawSuccess();

    void showWithdrawError(String msg);

    void showParamError(String msg);
}
