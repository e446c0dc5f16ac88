/*
 * Returns a new VideoListViewImpl, whose item type is inferred, matching what VideoListPresenter
 * reports to.
 */
package com.torviren.timespace.presenter.media;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class VideoListViewProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new VideoListViewImpl<>();
    }

}
