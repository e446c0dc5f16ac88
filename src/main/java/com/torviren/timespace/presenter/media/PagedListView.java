/*
 * Marker list view for paged presenters; adds nothing to ListView.
 */
package com.torviren.timespace.presenter.media;

import com.torviren.timespace.function.base.ListView;

public interface PagedListView<T> extends ListView<T> {

}
