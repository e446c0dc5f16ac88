/*
 * Returns a new AlbumDetailViewState from every getViewState call, so each caller gets its own
 * command queue and view set.
 */
package com.torviren.timespace.presenter.schedule.album;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class AlbumDetailPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AlbumDetailViewState();
    }
}
