package com.torviren.timespace.presenter.delegation;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

public class DelegationHistoryPresenterBinder extends l {

    /**
     * Returns a new HistoryListViewState on every call.
     */
    @Override
    public a_2<? extends h> a() {
        return new HistoryListViewState<>();
    }
}
