/*
 * Returns a new MessageListViewState on every call, so no command queue is shared between callers.
 */
package com.torviren.timespace.function.message;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class MessageListViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new MessageListViewState<>();
    }
}
