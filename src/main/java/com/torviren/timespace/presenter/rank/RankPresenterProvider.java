/*
 * Supplies Moxy with the rank screens' view state by returning a new RankViewBroadcaster on each
 * getViewState call.
 */
package com.torviren.timespace.presenter.rank;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class RankPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new RankViewBroadcaster<>();
    }
}
