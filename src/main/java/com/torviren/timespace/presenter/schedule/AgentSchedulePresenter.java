/*
 * Presenter for AgentListView of AgentScheduleBean. It holds an OrderApi and a page counter that
 * starts at 1, and declares no methods.
 */
package com.torviren.timespace.presenter.schedule;

import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.OrderApi;
import com.torviren.timespace.model.bean.resp.AgentScheduleBean;

public class AgentSchedulePresenter extends BasePresenter<AgentListView<AgentScheduleBean>> {
    private OrderApi scheduleModel = new OrderApi();
    private Integer currentPage = 1;
}
