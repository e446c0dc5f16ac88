/*
 * Returns a new, empty ApplyInfoViewState on each call, so no command history is shared between
 * the instances it hands out.
 */
package com.torviren.timespace.presenter.subscribe;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ApplyInfoViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ApplyInfoViewState();
    }
}
