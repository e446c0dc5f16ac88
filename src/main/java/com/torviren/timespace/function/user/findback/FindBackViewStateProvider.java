/*
 * Supplies a new FindBackViewState each time the MVP library asks for this view's state.
 */
package com.torviren.timespace.function.user.findback;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

public class FindBackViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new FindBackViewState();
    }
}
