package com.torviren.timespace.presenter.schedule;

import com.arellomobile.mvp.h;

/**
 * a returns a new ScheduleDetailViewState on every call.
 */
public class ScheduleDetailPresenterBinder extends com.arellomobile.mvp.l {

    @Override
    public com.arellomobile.mvp.a.a_2<? extends h> a() {
        return new ScheduleDetailViewState();
    }
}
