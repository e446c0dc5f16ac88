package com.torviren.timespace.presenter.i;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

/**
 * a() creates a new HomeMenuViewState on every call.
 */
public class HomeMenuPresenterBinder extends l {
    @Override
    public a_2<? extends h> a() {
        return new HomeMenuViewState();
    }
}
