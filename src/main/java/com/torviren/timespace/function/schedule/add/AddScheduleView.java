/*
 * Defines what the presenter can tell the add-schedule screen: an error, the celebrity rows, a
 * successful save or an empty celebrity list, plus the calls inherited from MessageView.
 */
package com.torviren.timespace.function.schedule.add;

import com.torviren.timespace.common.mvp.MessageView;
import com.torviren.timespace.model.bean.resp.AgentCelebrityListResp;

import java.util.List;

@Deprecated
public interface AddScheduleView extends MessageView {
    void showError(String msg);

    void showCelebrities(List<AgentCelebrityListResp.DataBean.RowsBean> list);

    void onSuccess();

    void showEmpty();
}
