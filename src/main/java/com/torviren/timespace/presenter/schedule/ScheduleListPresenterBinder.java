package com.torviren.timespace.presenter.schedule;

import com.arellomobile.mvp.h;

public class ScheduleListPresenterBinder extends com.arellomobile.mvp.l {

    @Override
    public com.arellomobile.mvp.a.a_2<? extends h> a() {
        // a returns a new ScheduleListViewState2 on every call.
        return new ScheduleListViewState2<>();
    }
}
