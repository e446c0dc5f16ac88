/*
 * Supplies the Moxy view state for POI search through the ViewStateProvider hook, returning a
 * dispatcher typed as MvpViewState.
 */
package com.torviren.timespace.presenter.location;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

/**
 * getViewState() creates a new SearchViewDispatcher on every call.
 */
public class PoiSearchPresenterBinder extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SearchViewDispatcher();
    }
}
