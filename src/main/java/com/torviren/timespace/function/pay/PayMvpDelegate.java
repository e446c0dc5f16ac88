/*
 * Returns a new PayPresenter as the MVP view state on each getViewState call, so calls never share
 * an instance.
 */
package com.torviren.timespace.function.pay;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class PayMvpDelegate extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PayPresenter();
    }
}
