/*
 * Empty view-state for NavigationView, created by NavigationPresenterBinder.
 */
package com.torviren.timespace.presenter.navigation;

import com.arellomobile.mvp.viewstate.MvpViewState;

public class NavigationViewState extends MvpViewState<NavigationView> implements NavigationView {
}
