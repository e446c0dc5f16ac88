package com.torviren.timespace.presenter.k;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

/**
 * a() creates a new KeyViewState on every call.
 */
public class KeyPresenterBinder extends l {

    @Override
    public a_2<? extends h> a() {
        return new KeyViewState();
    }
}
