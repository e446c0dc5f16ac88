/*
 * Each getViewState call returns a new UserFollowViewState to back UserFollowView.
 */
package com.torviren.timespace.presenter.collect;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

public class UserFollowViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new UserFollowViewState();
    }
}
