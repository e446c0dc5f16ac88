package com.torviren.timespace.function.schedule.add;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

/**
 * Each call to a() returns a new AddScheduleViewState.
 */
public class AddScheduleViewStateDelegate extends l {

    @Override
    public a_2<? extends h> a() {
        return new AddScheduleViewState();
    }
}
