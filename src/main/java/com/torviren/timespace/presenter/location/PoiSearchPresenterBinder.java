package com.torviren.timespace.presenter.location;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

/**
 * a() creates a new SearchViewDispatcher on every call.
 */
public class PoiSearchPresenterBinder extends l {

    @Override
    public a_2<? extends h> a() {
        return new SearchViewDispatcher();
    }
}
