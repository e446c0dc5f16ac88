/*
 * Moxy's hook for the BankCardViewState that records BankCardView commands; nothing is cached, so
 * each state it obtains has its own queue.
 */
package com.torviren.timespace.presenter.bankcard;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Returns a new BankCardViewState on every getViewState call.
 */
public class BankCardPresenterBinder extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new BankCardViewState();
    }
}
