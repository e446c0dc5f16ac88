/*
 * Gives the framework a new KLineViewState on each getViewState call.
 */
package com.torviren.timespace.presenter.chart;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class KLineViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new KLineViewState();
    }

}
