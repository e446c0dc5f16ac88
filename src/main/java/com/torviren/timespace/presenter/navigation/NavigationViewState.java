package com.torviren.timespace.presenter.navigation;

import com.arellomobile.mvp.a.a_2;

/**
 * Adds nothing, since NavigationView declares no methods of its own.
 */
public class NavigationViewState extends a_2<NavigationView> implements NavigationView {
}
