package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

public class BindPhonePresenterProvider extends l {
    @Override
    public a_2<? extends h> a() {
        // Returns a new BindPhoneViewState on every call to a.
        return new BindPhoneViewState();
    }
}
