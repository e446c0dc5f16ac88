/*
 * Each getViewState call returns a new UserFollowNumberViewState to back UserFollowNumberView.
 */
package com.torviren.timespace.presenter.collect;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

public class UserFollowNumberViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new UserFollowNumberViewState();
    }
}
