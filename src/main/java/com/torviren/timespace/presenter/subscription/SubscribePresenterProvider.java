package com.torviren.timespace.presenter.subscription;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

/**
 * Provider whose getViewState() returns a new TagOperationViewDispatcher on every call.
 */
public class SubscribePresenterProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new TagOperationViewDispatcher();
    }
}
