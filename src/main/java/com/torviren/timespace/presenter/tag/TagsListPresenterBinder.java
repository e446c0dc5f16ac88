package com.torviren.timespace.presenter.tag;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

/**
 * Supplies the view state used by {@link TagsListPresenter}.
 */

public class TagsListPresenterBinder extends l {

    @Override
    public a_2<? extends h> a() {
        return new TagsListViewState();
    }
}
