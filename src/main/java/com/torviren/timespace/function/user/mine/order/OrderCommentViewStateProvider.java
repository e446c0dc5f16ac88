/*
 * Gives Moxy a new OrderCommentViewState on every getViewState call, carrying commands for
 * OrderCommentView.
 */
package com.torviren.timespace.function.user.mine.order;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class OrderCommentViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new OrderCommentViewState();
    }
}
