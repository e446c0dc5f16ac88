/*
 * Hands the MVP library the ViewState for dialog views, creating a new DialogViewState on every
 * call so no command queue is shared between the states it returns.
 */
package com.torviren.timespace.presenter.dialog;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * @Description : 提供 DialogView 的 ViewState
 */

public class DialogPresenterBinder extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DialogViewState();
    }
}
