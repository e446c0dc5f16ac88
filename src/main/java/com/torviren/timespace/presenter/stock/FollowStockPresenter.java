/*
 * Handles following and unfollowing a single stock, and shows whether it is followed. Each public
 * call first asks AppStateManager for user info. If that succeeds, the request goes to
 * StockRepository, and the local follow set changes only after a successful response. If it fails,
 * only the local follow set is changed or read. Results reach FollowStockView through
 * getViewState(), and every subscription and request Disposable is passed to addDisposable.
 */
package com.torviren.timespace.presenter.stock;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.StockRepository;
import com.torviren.timespace.model.bean.resp.QueryStockFollowResp;
import com.torviren.timespace.model.bean.resp.SimpleResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class FollowStockPresenter extends BasePresenter<FollowStockView> {

    /**
     * Repository for the follow, unfollow and follow-state requests; each of the three takes an
     * Observer here instead of returning a stream.
     */
    private StockRepository api = new StockRepository();

    /**
     * The user-info lookup decides between a server follow request and a local-only follow.
     */
    public void followStock(int stockId) {
        addDisposable(AppStateManager.getInstance()
                .fetchUserInfo()
                .subscribe(userInfo -> {
                    // User info is available, so the follow is sent to the server before any local
                    // change is made.
                    requestFollow(stockId);
                }, throwable -> {
                    // The lookup failed, so the stock is recorded as followed locally and success
                    // is shown without any server call.
                    markFollowed(stockId);
                }));
    }

    /**
     * Local state and the view change only in onNext when the response reports success; otherwise
     * the response message goes to showFollowFailed.
     */
    private void requestFollow(Integer stockId) {
        api.followStock(stockId, new Observer<SimpleResp>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(SimpleResp resp) {
                if (resp.isSuccess()) {
                    markFollowed(stockId);
                } else {
                    getViewState().showFollowFailed(resp.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only ResponseThrowable errors reach the view; any other throwable ends the
                // request with no view call.
                if (e instanceof ResponseThrowable) {
                    getViewState().showFollowFailed(((ResponseThrowable) e).message);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Both the logged-out path and the successful server path end here, so both leave the same
     * local state and view outcome.
     */
    private void markFollowed(Integer stockId) {
        AppStateManager.getInstance().addFollowStock(stockId);
        getViewState().showFollowSuccess();
    }

    /**
     * Same user-info split as followStock: a server query when the lookup succeeds, the local
     * follow set when it fails.
     */
    public void loadFollowState(int stockId) {
        addDisposable(AppStateManager.getInstance()
                .fetchUserInfo()
                .subscribe(userInfo -> {
                    queryFollowState(stockId);
                }, throwable -> {
                    checkLocalFollow(stockId);
                }));
    }

    /**
     * Reads only the follow set kept by AppStateManager, which markFollowed and markUnfollowed
     * update.
     */
    private void checkLocalFollow(Integer stockId) {
        boolean follow = AppStateManager.getInstance().isFollowingStock(stockId);
        getViewState().showFollowState(follow);
    }

    private void queryFollowState(Integer stockId) {
        api.queryStockFollow(stockId, new Observer<QueryStockFollowResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(QueryStockFollowResp resp) {
                if (resp.isSuccess()) {
                    // The data value is treated as a flag: any nonzero value shows followed, and
                    // zero shows not followed.
                    getViewState().showFollowState(resp.getData() != 0);
                } else {
                    // An unsuccessful query is only logged, so the view keeps whatever follow
                    // state it showed before.
                    Timber.w(resp.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are logged at info level and never reach the view.
                Timber.i(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Mirror of followStock: a server unfollow when user info loads, and a local-only removal when
     * it fails.
     */
    public void unfollowStock(int stockId) {
        addDisposable(AppStateManager.getInstance()
                .fetchUserInfo()
                .subscribe(userInfo -> {
                    requestUnfollow(stockId);
                }, throwable -> {
                    markUnfollowed(stockId);
                }));
    }

    private void requestUnfollow(Integer stockId) {
        api.unfollowStock(stockId, new Observer<SimpleResp>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(SimpleResp resp) {
                // Success removes the stock locally and shows cancel success; failure uses
                // showFollowFailed, the same message path as following.
                if (resp.isSuccess()) {
                    markUnfollowed(stockId);
                } else {
                    getViewState().showFollowFailed(resp.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ResponseThrowable) {
                    getViewState().showFollowFailed(((ResponseThrowable) e).message);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Counterpart of markFollowed, reached from both unfollow paths.
     */
    private void markUnfollowed(Integer stockId) {
        AppStateManager.getInstance().removeFollowStock(stockId);
        getViewState().showCancelFollowSuccess();
    }
}
