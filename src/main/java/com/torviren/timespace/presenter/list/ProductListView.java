/*
 * Specializes the generic ListView for product lists without adding any methods.
 */
package com.torviren.timespace.presenter.list;

import com.torviren.timespace.function.base.ListView;

public interface ProductListView<T> extends ListView<T> {
}
