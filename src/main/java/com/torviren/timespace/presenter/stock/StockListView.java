/*
 * ListView for stock lists; adds no methods of its own.
 */
package com.torviren.timespace.presenter.stock;

import com.torviren.timespace.function.base.ListView;

public interface StockListView<T> extends ListView<T> {
}
