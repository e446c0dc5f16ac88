/*
 * Callbacks for showing a list of TokenHoldResp.DataBean items or a refresh-failure message; the
 * dialog and toast calls come from MessageView.
 */
package com.torviren.timespace.presenter.account;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.bean.resp.TokenHoldResp;

import java.util.List;

/**
 * description: 代币持有详情
 */

public interface TokenHoldView extends MessageView {

    void showTokenHold(List<TokenHoldResp.DataBean> tokens);

    void showRefreshFailed(String message);
}
