/*
 * Lets Moxy obtain the view state behind DetailView; since nothing is cached, each instance it
 * obtains keeps its own command queue.
 */
package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Returns a new DetailViewState on every call.
 */
public class TokenBillDetailViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DetailViewState();
    }
}
