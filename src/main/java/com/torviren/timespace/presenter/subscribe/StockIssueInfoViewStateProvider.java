/*
 * Returns a new, empty StockIssueInfoViewState on each call, so command histories are never shared
 * between the instances it creates.
 */
package com.torviren.timespace.presenter.subscribe;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class StockIssueInfoViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new StockIssueInfoViewState();
    }
}
