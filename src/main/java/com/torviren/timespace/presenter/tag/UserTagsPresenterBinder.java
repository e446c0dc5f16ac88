package com.torviren.timespace.presenter.tag;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

/**
 * Supplies the view state used by {@link UserTagsPresenter}.
 */

public class UserTagsPresenterBinder extends l {

    @Override
    public a_2<? extends h> a() {
        // Each call builds a new UserTagsViewState, so no instance is shared.
        return new UserTagsViewState();
    }
}
