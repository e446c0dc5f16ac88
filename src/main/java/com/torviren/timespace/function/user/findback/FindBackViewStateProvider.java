package com.torviren.timespace.function.user.findback;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

public class FindBackViewStateProvider extends l {
    @Override
    public a_2<? extends h> a() {
        // A new FindBackViewState is created on every call.
        return new FindBackViewState();
    }
}
