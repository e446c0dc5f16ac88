/*
 * Supplies Moxy with a new ProductViewState each time a ProductView's state is requested.
 */
package com.torviren.timespace.presenter.list;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ProductViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ProductViewState();
    }
}
