/*
 * Callbacks a list screen receives: full replacement, appended page, list end, empty list, and
 * failure of a load or load-more.
 */
package com.torviren.timespace.function.base;

import com.torviren.timespace.common.mvp.BaseView;

import java.util.List;

public interface ListView<T> extends BaseView {

    void onListEnd();

    void onListEmpty();

    void updateList(List<T> data, int total);

    void appendList(List<T> data);

    void onListFailed(String message);

    void onListMoreFailed(String message);
}
