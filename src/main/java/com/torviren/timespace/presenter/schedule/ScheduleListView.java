package com.torviren.timespace.presenter.schedule;

import com.torviren.timespace.function.base.ListView;

/**
 * Declares nothing of its own. Everything comes from ListView, and ScheduleListViewState
 * implements it.
 */
public interface ScheduleListView<T> extends ListView<T> {

}
