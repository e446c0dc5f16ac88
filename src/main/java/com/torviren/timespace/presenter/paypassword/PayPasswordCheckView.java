/*
 * Single callback through which PayPasswordCheckPresenter reports that a pay password is already
 * set.
 */
package com.torviren.timespace.presenter.paypassword;

import com.torviren.timespace.common.mvp.BaseView;

public interface PayPasswordCheckView extends BaseView {
    void showHadPassword();
}
