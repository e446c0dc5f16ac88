/*
 * Supplies the MVP library with a LoginViewState for the login screen's presenter.
 */
package com.torviren.timespace.function.user.login;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class LoginViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Each call returns a fresh instance, so no recorded commands are shared between callers.
        return new LoginViewState();
    }
}
