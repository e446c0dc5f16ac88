package com.torviren.timespace.presenter.bank;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;

public class BankCardListPresenterBinder extends com.arellomobile.mvp.l {

    @Override
    public a_2<? extends h> a() {
        // Each call builds a new BankCardListViewState; none is shared between calls.
        return new BankCardListViewState();
    }

}
