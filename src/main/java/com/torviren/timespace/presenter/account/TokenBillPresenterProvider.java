package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;
import com.torviren.timespace.function.base.ListViewDispatcher;

public class TokenBillPresenterProvider extends l {
    @Override
    public a_2<? extends h> a() {
        // Builds a new ListViewDispatcher on each call; no instance is shared.
        return new ListViewDispatcher<>();
    }
}
