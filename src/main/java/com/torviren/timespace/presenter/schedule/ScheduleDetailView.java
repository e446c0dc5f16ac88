/*
 * Callbacks for a schedule detail screen: the loaded detail data, or a failure message.
 */
package com.torviren.timespace.presenter.schedule;

import com.torviren.timespace.common.mvp.BaseView;
import com.torviren.timespace.model.bean.resp.ScheduleDetailResp2.DataBean;

public interface ScheduleDetailView extends BaseView {

    void showAuthorSuccess(DataBean data);

    void onDetailFailed(String message);
}
