/*
 * Creates a new VideoEditViewImpl for each view-state request, so each request gets its own
 * command queue.
 */
package com.torviren.timespace.presenter.media;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class VideoEditViewProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new VideoEditViewImpl();
    }

}
