/*
 * Returns a new, empty PayViewState on each call, so payment results are never shared between the
 * instances it hands out.
 */
package com.torviren.timespace.presenter.subscribe;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class PayViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PayViewState();
    }
}
