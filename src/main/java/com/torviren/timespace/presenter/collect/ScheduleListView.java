/*
 * Schedule list view type; it adds no methods to the generic ListView.
 */
package com.torviren.timespace.presenter.collect;

import com.torviren.timespace.function.base.ListView;

public interface ScheduleListView<T> extends ListView<T> {
}
