/*
 * Presenter for NavigationView that declares nothing beyond BasePresenter.
 */
package com.torviren.timespace.presenter.navigation;

import com.torviren.timespace.common.mvp.BasePresenter;

public class NavigationPresenter extends BasePresenter<NavigationView> {
}
