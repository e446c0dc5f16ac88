package com.torviren.timespace.presenter.schedule;

import com.arellomobile.mvp.h;

/**
 * a returns a new ComposeScheduleViewState on every call.
 */
public class ComposeSchedulePresenterBinder extends com.arellomobile.mvp.l {

    @Override
    public com.arellomobile.mvp.a.a_2<? extends h> a() {
        return new ComposeScheduleViewState();
    }
}
