/*
 * Apply-order list screen contract; every call comes from ListView.
 */
package com.torviren.timespace.presenter.subscribe;

import com.torviren.timespace.function.base.ListView;

public interface ApplyOrderListView<T> extends ListView<T> {


}
