package com.torviren.timespace.presenter.news;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

/**
 * Provider whose a() returns a new NewsListViewState on every call.
 */
public class NewsListPresenterProvider extends l {
    @Override
    public a_2<? extends h> a() {
        return new NewsListViewState();
    }
}
