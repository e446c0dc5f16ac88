package com.torviren.timespace.presenter.schedule;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

/**
 * Returns a new ListViewState each time a is called, with its type argument inferred.
 */
public class ListPresenterFactory extends l {
    @Override
    public a_2<? extends h> a() {
        return new ListViewState<>();
    }
}
