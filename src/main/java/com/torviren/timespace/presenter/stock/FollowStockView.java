/*
 * Callbacks for follow state, follow failure, follow and unfollow success, plus those inherited
 * from MessageView.
 */
package com.torviren.timespace.presenter.stock;

import com.torviren.timespace.common.mvp.MessageView;

public interface FollowStockView extends MessageView {

    void showFollowState(boolean followed);

    void showFollowFailed(String msg);

    void showFollowSuccess();

    void showCancelFollowSuccess();
}
