/*
 * Creates a new WarnRemindViewImpl for each view-state request, even though it queues nothing.
 */
package com.torviren.timespace.presenter.settings;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class WarnRemindViewProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new WarnRemindViewImpl();
    }

}
