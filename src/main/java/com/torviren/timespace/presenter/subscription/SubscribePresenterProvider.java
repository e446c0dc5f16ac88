package com.torviren.timespace.presenter.subscription;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

/**
 * Provider whose a() returns a new TagOperationViewDispatcher on every call.
 */
public class SubscribePresenterProvider extends l {
    @Override
    public a_2<? extends h> a() {
        return new TagOperationViewDispatcher();
    }
}
