/*
 * Gives Moxy a new CertificationViewState each time getViewState is called, so CertificationView
 * calls go through that state class.
 */
package com.torviren.timespace.function.user.mine.certification;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class CertificationMvpDelegate extends ViewStateProvider {
    public CertificationMvpDelegate() {
    }

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CertificationViewState();
    }
}
