/*
 * Gives ListView<T> a schedule-list name and declares no methods of its own.
 */
package com.torviren.timespace.presenter.schedule;

import com.torviren.timespace.function.base.ListView;

public interface ScheduleListView2<T> extends ListView<T> {
}
