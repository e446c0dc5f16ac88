package com.torviren.timespace.presenter.collect;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

public class ScheduleListViewStateProvider extends l {

    @Override
    public a_2<? extends h> a() {
        // Returns a new ListViewState on every call, with no element type fixed here.
        return new ListViewState<>();
    }
}
