package com.torviren.timespace.presenter.collect;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

/**
 * Returns a new UserFollowNumberViewState on every call.
 */
public class UserFollowNumberViewStateProvider extends l {

    @Override
    public a_2<? extends h> a() {
        return new UserFollowNumberViewState();
    }
}
