/*
 * Callbacks for the token withdrawal screen: the limit info or its error, and the withdrawal
 * success or its error message.
 */
package com.torviren.timespace.presenter.account;

import com.torviren.timespace.common.mvp.BaseView;
import com.torviren.timespace.model.bean.resp.TokenWithdrawLimitInfoResp;

/**
 * token 提现的View
 *
 */

public interface TokenWithdrawView extends BaseView {
    void showLimitInfo(TokenWithdrawLimitInfoResp.DataBean limitInfo);

    void showWithdrawTokenError(String msg);

    void showWithdrawSuccess();

    void showLimitInfoError(String msg);
}
