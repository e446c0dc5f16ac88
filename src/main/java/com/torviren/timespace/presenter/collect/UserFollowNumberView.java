/*
 * View contract for showing the two follow counts, or an error message in their place.
 */
package com.torviren.timespace.presenter.collect;

import com.torviren.timespace.common.mvp.BaseView;

public interface UserFollowNumberView extends BaseView {
    void showFollowNumber(int hostMonthFollowNum, int passiveMonthFollowNum);
    void showFollowNumberError(String message);
}
