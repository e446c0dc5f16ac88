package com.torviren.timespace.presenter.city;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

/**
 * Returns a new CityViewState each time a is called. No instance is shared.
 */
public class CityPresenterFactory extends l {
    @Override
    public a_2<? extends h> a() {
        return new CityViewState();
    }
}
