/*
 * Supplies a new ListViewDispatcher on every getViewState call, as the view state that receives
 * the list callbacks.
 */
package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.torviren.timespace.function.base.ListViewDispatcher;

public class TokenBillPresenterProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ListViewDispatcher<>();
    }
}
