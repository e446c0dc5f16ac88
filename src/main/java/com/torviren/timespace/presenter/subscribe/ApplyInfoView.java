/*
 * View contract for the apply-info screen: showApplyInfo receives the loaded record,
 * showApplyInfoError the failure message.
 */
package com.torviren.timespace.presenter.subscribe;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.bean.resp.ApplyInfoResp;

public interface ApplyInfoView extends MessageView {

    void showApplyInfo(ApplyInfoResp.DataBean order);

    void showApplyInfoError(String msg);

}
