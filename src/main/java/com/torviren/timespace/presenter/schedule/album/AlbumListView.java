/*
 * Adds nothing to ListView; it only fixes the view type for album lists.
 */
package com.torviren.timespace.presenter.schedule.album;

import com.torviren.timespace.function.base.ListView;

public interface AlbumListView<T> extends ListView<T> {

}
