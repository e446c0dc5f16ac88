/*
 * Gives Moxy a new TokenWithdrawViewState on each getViewState() call, so no instance is shared
 * across calls.
 */
package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * token提现的PresenterBidner
 *
 */

public class TokenWithdrawPresenterBinder extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new TokenWithdrawViewState();
    }
}
