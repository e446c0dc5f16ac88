/*
 * Adds order-cancel outcome callbacks to the paged list callbacks of ListView.
 */
package com.torviren.timespace.presenter.delegation;

import com.torviren.timespace.function.base.ListView;

public interface DelegationListView<T> extends ListView<T> {

    void showCancelSuccess();
    void showCancelError(String message);

}
