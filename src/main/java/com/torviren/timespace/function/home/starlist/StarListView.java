package com.torviren.timespace.function.home.starlist;

import com.torviren.timespace.function.base.ListView;

/**
 * Adds no methods to ListView, giving the presenter and view state their own type.
 */
public interface StarListView<T> extends ListView<T> {
}
