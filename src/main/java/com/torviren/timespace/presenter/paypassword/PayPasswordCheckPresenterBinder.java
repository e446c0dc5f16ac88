/*
 * Supplies the view state for PayPasswordCheckPresenter, creating a new PayPasswordCheckViewState
 * each time getViewState is called.
 */
package com.torviren.timespace.presenter.paypassword;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class PayPasswordCheckPresenterBinder extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PayPasswordCheckViewState();
    }
}
