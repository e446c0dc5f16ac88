package com.torviren.timespace.function.mall;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;

/**
 * Returns a new PaymentResultPresenter on each call to getViewState().
 */
public class ProductPayPresenterBinder extends com.arellomobile.mvp.ViewStateProvider {
    public ProductPayPresenterBinder() {
    }

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PaymentResultPresenter();
    }
}
