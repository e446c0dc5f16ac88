package com.torviren.timespace.presenter.navigation;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

public class NavigationPresenterBinder extends l {
    /**
     * Returns a new NavigationViewState on every call.
     */
    @Override
    public a_2<? extends h> a() {
        return new NavigationViewState();
    }
}
