package com.torviren.timespace.presenter.star;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

/**
 * Returns a new StarInfoViewState on every call; no instance is shared.
 */
public class StarInfoPresenterBinder extends l {
    @Override
    public a_2<? extends h> a() {
        return new StarInfoViewState();
    }
}
