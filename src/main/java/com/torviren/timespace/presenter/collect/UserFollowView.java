/*
 * View contract for the follow-status query, the follow and unfollow results, and one shared error
 * callback.
 */
package com.torviren.timespace.presenter.collect;

import com.torviren.timespace.common.mvp.BaseView;

public interface UserFollowView extends BaseView {
    void onQueryFollowed(int userId, boolean followed);
    void onFollowSuccess(int userId);
    void onFollowError(String message);
    void onCancelFollow(int userId);
}
