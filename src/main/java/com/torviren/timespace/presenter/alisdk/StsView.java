/*
 * View contract for credential fetching: one callback receives the credentials bean, the other a
 * failure message.
 */
package com.torviren.timespace.presenter.alisdk;

import com.torviren.timespace.common.mvp.BaseView;
import com.torviren.timespace.model.bean.StsAuthorResp;

public interface StsView extends BaseView {
    void showAuthorSuccess(StsAuthorResp.DataBean dataBean);

    void showAuthorFailed(String msg);
}
