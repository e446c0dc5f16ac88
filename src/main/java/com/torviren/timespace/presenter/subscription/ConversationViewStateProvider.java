package com.torviren.timespace.presenter.subscription;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Returns a new ConversationListViewState on every call.
 */
public class ConversationViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ConversationListViewState();
    }
}
