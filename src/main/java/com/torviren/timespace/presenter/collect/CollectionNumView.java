/*
 * Callbacks for CollectionNumPresenter: the loaded number, or a failure message.
 */
package com.torviren.timespace.presenter.collect;

import com.torviren.timespace.common.mvp.BaseView;

public interface CollectionNumView extends BaseView {

    void onCollectionNumSuccess(int num);

    void onCollectionNumFailed(String message);
}
