/*
 * Lets a screen react once new feature switches are stored.
 */
package com.torviren.timespace.presenter.settings;

import com.torviren.timespace.common.mvp.BaseView;

public interface FunSwitchView extends BaseView {

    void updateFunSwitch();

}
