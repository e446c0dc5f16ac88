/*
 * Returns a new OrderDetailViewState on every call, typed loosely as a view state for any MvpView.
 */
package com.torviren.timespace.function.user.mine.order;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * @Description: 订单详情ViewState提供者
 */
public class OrderDetailViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new OrderDetailViewState();
    }
}
