package com.torviren.timespace.function.mall;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;

/**
 * Returns a new PaymentResultPresenter on each call to a().
 */
public class ProductPayPresenterBinder extends com.arellomobile.mvp.l {
    public ProductPayPresenterBinder() {
    }

    @Override
    public a_2<? extends h> a() {
        return new PaymentResultPresenter();
    }
}
