/*
 * Creates a new FunSwitchViewImpl for each view-state request.
 */
package com.torviren.timespace.presenter.settings;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class FunSwitchViewProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new FunSwitchViewImpl();
    }

}
