/*
 * Creates a new StockTransactionListViewState on each getViewState call, for Moxy to pair with a
 * presenter of this view.
 */
package com.torviren.timespace.function.stock.order.transaction;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class StockTransactionListViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new StockTransactionListViewState();
    }
}
