/*
 * Callbacks that CollectPresenter drives: the collect and cancel results carry the schedule id and
 * a count, and both failures share one callback.
 */
package com.torviren.timespace.presenter.collect;

import com.torviren.timespace.common.mvp.BaseView;

public interface CollectView extends BaseView {

    void onCollectSuccess(int scheduleId, int count);

    void onCancelCollectSuccess(int scheduleId, int count);

    void onCollectFailed(String message);
}
