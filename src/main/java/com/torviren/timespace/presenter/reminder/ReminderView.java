/*
 * View contract for reminder rules, showing either the loaded rule data or an error message.
 */
package com.torviren.timespace.presenter.reminder;

import com.torviren.timespace.common.mvp.BaseView;
import com.torviren.timespace.model.bean.resp.ReminderResp;

public interface ReminderView extends BaseView {

    void showReminderRule(ReminderResp.DataBean data);

    void showRuleError(String msg);

}
