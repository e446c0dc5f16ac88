/*
 * Supplies the view state for OrderListPresenter, returning a new OrderListViewState on each
 * getViewState call.
 */
package com.torviren.timespace.presenter.order;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class OrderListPresenterBinder extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new OrderListViewState<>();
    }
}
