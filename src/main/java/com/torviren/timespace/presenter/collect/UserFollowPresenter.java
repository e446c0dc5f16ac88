/*
 * Queries, sets and clears whether the current user follows another user, and reports each outcome
 * to UserFollowView. follow and unfollow first pass the change to an embedded SubscribePresenter
 * under the code "GZ" plus the user id, then send the request through UserRepository. The
 * SubscribePresenter is attached at construction to a view whose methods all do nothing, so its
 * own results never reach the screen. Every failure from the three calls goes to the single
 * onFollowError.
 */
package com.torviren.timespace.presenter.collect;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.resp.SimpleResp;
import com.torviren.timespace.model.bean.resp.UserFollowedResp;
import com.torviren.timespace.presenter.subscription.SubscribePresenter;
import com.torviren.timespace.presenter.subscription.SubscribeView;

public class UserFollowPresenter extends BasePresenter<UserFollowView> {
    private UserRepository followModel = new UserRepository();
    /**
     * Attached in the constructor, before follow or unfollow can use it.
     */
    private SubscribePresenter followRepo = new SubscribePresenter();

    public UserFollowPresenter() {
        // An empty view lets updateSubscription run without a real screen; every callback it
        // receives is discarded.
        followRepo.attachView(new SubscribeView() {
            @Override
            public void onSubscriptionChanged(String code, boolean follow) {

            }

            @Override
            public void onSubscriptionFailed(String msg, boolean followAction, String code) {

            }

            @Override
            public void showDialog(int progressMessage) {

            }

            @Override
            public void showMessageDialog(String message) {

            }

            @Override
            public void showToast(String message) {

            }

            @Override
            public void showToastRes(int messageRes) {

            }
        });
    }

    public void queryFollowed(int userId) {
        addDisposable(followModel.getFollowedStatus(userId).subscribe(resp -> {
            if (resp.isSuccess()) {
                getViewState().onQueryFollowed(userId, resp.getData().isFollow());
            } else {
                showError(resp.getMsg());
            }
        }, e -> {
            // Other throwables reach no view method.
            if (e instanceof ResponseThrowable) {
                ResponseThrowable error = (ResponseThrowable) e;
                showError(error.message);
            }
        }));
    }

    public void follow(int userId) {
        // For user 42 the code is "GZ42"; unfollow builds the same code.
        String code = "GZ" + userId;
        // The subscription update is issued before the follow request and does not depend on that
        // request's result.
        followRepo.updateSubscription(code, true);
        addDisposable(followModel.followUser(userId).subscribe(resp -> {
            // A reply flagged by isUniqueError also reports onFollowSuccess.
            if (resp.isSuccess() || resp.isUniqueError()) {
                getViewState().onFollowSuccess(userId);
            } else {
                showError(resp.getMsg());
            }
        }, e -> {
            if (e instanceof ResponseThrowable) {
                ResponseThrowable error = (ResponseThrowable) e;
                showError(error.message);
            }
        }));
    }

    public void unfollow(int userId) {
        String code = "GZ" + userId;
        followRepo.updateSubscription(code, false);
        addDisposable(followModel.unfollowUser(userId).subscribe(resp -> {
            // Unlike follow, only a plain success reports onCancelFollow.
            if (resp.isSuccess()) {
                getViewState().onCancelFollow(userId);
            } else {
                showError(resp.getMsg());
            }
        }, e -> {
            if (e instanceof ResponseThrowable) {
                ResponseThrowable error = (ResponseThrowable) e;
                showError(error.message);
            }
        }));
    }

    private void showError(String error) {
        getViewState().onFollowError(error);

    }
}
