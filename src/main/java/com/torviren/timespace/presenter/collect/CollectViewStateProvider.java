/*
 * Returns a new CollectViewState from every getViewState call, the object that queues and forwards
 * CollectView commands.
 */
package com.torviren.timespace.presenter.collect;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class CollectViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CollectViewState();
    }
}
