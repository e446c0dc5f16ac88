package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

public class HomePresenterBinder extends l {

    @Override
    public a_2<? extends h> a() {
        // Each call builds a new HomeViewState; no instance is shared between calls.
        return new HomeViewState();
    }
}
