/*
 * Order-list view with no members beyond the generic ListView callbacks it inherits.
 */
package com.torviren.timespace.presenter.order;

import com.torviren.timespace.function.base.ListView;

public interface OrderListView<T> extends ListView<T> {
}
