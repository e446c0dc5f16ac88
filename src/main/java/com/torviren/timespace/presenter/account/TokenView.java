/*
 * Shows a token list or an error message, in addition to the message and dialog methods inherited
 * from MessageView.
 */
package com.torviren.timespace.presenter.account;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.bean.resp.TokenSimpleResp;

import java.util.List;

public interface TokenView extends MessageView {
    void showTokens(List<TokenSimpleResp.DataBean> tokens);

    void showError(String message);
}
