package com.torviren.timespace.presenter.tag;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

/**
 * Supplies the view state used by {@link UserTagsPresenter}.
 */

public class UserTagsPresenterBinder extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Each call builds a new UserTagsViewState, so no instance is shared.
        return new UserTagsViewState();
    }
}
