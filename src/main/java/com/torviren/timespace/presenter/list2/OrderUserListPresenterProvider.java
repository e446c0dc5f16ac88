/*
 * Returns a new ListViewState from every getViewState call, so each caller receives a separate
 * view state instance.
 */
package com.torviren.timespace.presenter.list2;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class OrderUserListPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ListViewState<>();
    }
}
