/*
 * Marker for the history list that adds nothing to the callbacks of ListView.
 */
package com.torviren.timespace.presenter.delegation;

import com.torviren.timespace.function.base.ListView;

public interface HistoryListView<T> extends ListView<T> {
}
