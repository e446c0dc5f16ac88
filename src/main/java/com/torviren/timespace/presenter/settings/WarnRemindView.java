/*
 * View contract with no methods; WarnRemindPresenter calls nothing on it.
 */
package com.torviren.timespace.presenter.settings;

import com.torviren.timespace.common.mvp.BaseView;

public interface WarnRemindView extends BaseView {

}
