/*
 * Supplies the view state for OrderActionPresenter, returning a new OrderActionViewState on each
 * getViewState call.
 */
package com.torviren.timespace.presenter.order;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class OrderActionPresenterBinder extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new OrderActionViewState();
    }
}
