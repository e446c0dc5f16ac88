package com.torviren.timespace.presenter.splash;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

/**
 * Supplies a new SplashViewState on each call.
 */
public class SplashPresenterProvider extends l {
    @Override
    public a_2<? extends h> a() {
        return new SplashViewState();
    }
}
