/*
 * Returns a new, empty ApplyOrderListViewState on each call, so each instance starts with its own
 * command history.
 */
package com.torviren.timespace.presenter.subscribe;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ApplyOrderListViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ApplyOrderListViewState<>();
    }
}
