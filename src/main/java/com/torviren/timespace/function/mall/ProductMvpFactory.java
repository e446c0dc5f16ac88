/*
 * Serves as a Moxy view-state provider, returning a new StarTypePresenter on every call.
 */
package com.torviren.timespace.function.mall;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ProductMvpFactory extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new StarTypePresenter();
    }
}
