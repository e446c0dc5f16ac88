/*
 * View state with no commands, since WarnRemindView declares no methods.
 */
package com.torviren.timespace.presenter.settings;

import com.arellomobile.mvp.viewstate.MvpViewState;

public class WarnRemindViewImpl extends MvpViewState<WarnRemindView> implements WarnRemindView {

}
