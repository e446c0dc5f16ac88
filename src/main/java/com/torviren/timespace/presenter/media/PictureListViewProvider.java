/*
 * Supplies a fresh PagedListViewImpl, matching the PagedListView type that PictureListPresenter
 * reports to; the item type is inferred.
 */
package com.torviren.timespace.presenter.media;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class PictureListViewProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PagedListViewImpl<>();
    }

}
