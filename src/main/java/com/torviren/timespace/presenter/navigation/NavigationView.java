/*
 * Navigation view contract that adds no methods to BaseView.
 */
package com.torviren.timespace.presenter.navigation;

import com.torviren.timespace.common.mvp.BaseView;

public interface NavigationView extends BaseView{
}
