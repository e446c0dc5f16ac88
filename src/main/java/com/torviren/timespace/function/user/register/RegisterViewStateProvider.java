package com.torviren.timespace.function.user.register;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

/**
 * Returns a new RegisterViewState on every call to getViewState().
 */
public class RegisterViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
      return new RegisterViewState();
    }
}
