package com.torviren.timespace.presenter.tag;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

/**
 * Supplies the view state used by {@link TagInterestPresenter}.
 */

public class TagInterestPresenterBinder extends l {

    /**
     * Each call builds a new TagInterestViewState, so no instance is shared between calls.
     */
    @Override
    public a_2<? extends h> a() {
        // Each call builds a new TagsListViewState, and none is reused.
        return new TagInterestViewState();
    }
}
