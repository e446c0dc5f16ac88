/*
 * Marker list view used by VideoListPresenter; adds nothing to ListView.
 */
package com.torviren.timespace.presenter.media;

import com.torviren.timespace.function.base.ListView;

public interface VideoListView<T> extends ListView<T> {

}
