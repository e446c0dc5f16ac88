/*
 * Supplies a Moxy view state: each getViewState call builds a new, empty StarListViewState.
 */
package com.torviren.timespace.function.home.starlist;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class StarListMvpDelegate extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new StarListViewState<>();
    }
}
