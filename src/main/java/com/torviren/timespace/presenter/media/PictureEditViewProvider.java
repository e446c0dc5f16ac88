/*
 * Creates a new PictureEditViewImpl each time a view state is requested, so each request gets its
 * own command queue.
 */
package com.torviren.timespace.presenter.media;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class PictureEditViewProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PictureEditViewImpl();
    }

}
