package com.torviren.timespace.presenter.list2;

import com.torviren.timespace.function.base.ListView;

/**
 * Adds to ListView one callback, called after a user assignment succeeds.
 */
public interface OrderUserListView<T> extends ListView<T> {

    void showUpdated();
}
