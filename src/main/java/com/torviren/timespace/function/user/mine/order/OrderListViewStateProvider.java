/*
 * Returns a new OrderListViewState on each call; the diamond leaves the row type open, because the
 * return type names no view generic.
 */
package com.torviren.timespace.function.user.mine.order;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * @Description: 订单列表View状态管理
 */
public class OrderListViewStateProvider extends ViewStateProvider {


    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new OrderListViewState<>();
    }
}
