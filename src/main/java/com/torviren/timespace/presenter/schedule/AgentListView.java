/*
 * Adds no methods to ListView; AgentSchedulePresenter and ListViewState use it.
 */
package com.torviren.timespace.presenter.schedule;

import com.torviren.timespace.function.base.ListView;

public interface AgentListView<T> extends ListView<T> {

}
