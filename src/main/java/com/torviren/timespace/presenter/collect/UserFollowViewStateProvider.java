package com.torviren.timespace.presenter.collect;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

public class UserFollowViewStateProvider extends l {

    @Override
    public a_2<? extends h> a() {
        // Returns a new UserFollowViewState on every call.
        return new UserFollowViewState();
    }
}
