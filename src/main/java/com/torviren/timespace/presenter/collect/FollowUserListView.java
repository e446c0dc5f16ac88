/*
 * Names the ListView contract for the followed-user list and adds no methods.
 */
package com.torviren.timespace.presenter.collect;

import com.torviren.timespace.function.base.ListView;

public interface FollowUserListView<T> extends ListView<T> {
}
