package com.torviren.timespace.presenter.alisdk;

import com.arellomobile.mvp.a.a_2;

/**
 * Returns a new StsViewPresenter on every call.
 */
public class StsPresenterBinder extends com.arellomobile.mvp.l {

    @Override
    public a_2<? extends com.arellomobile.mvp.h> a() {
        return new StsViewPresenter();
    }
}
