/*
 * Loads the home screen's banner and star-stock list from ModelApi's cached calls and forwards
 * each result to HomeView through getViewState(). Every subscription is passed to addDisposable.
 * Banner failures go through the shared errorHandler, while the star list has its own error path
 * that reports only ResponseThrowable messages.
 */
package com.torviren.timespace.function.home;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.util.JsonUtils;
import com.torviren.timespace.model.ModelApi;
import com.torviren.timespace.model.bean.resp.NewStarStockResp;
import com.torviren.timespace.model.bean.resp.RespHelper;

import io.reactivex.functions.Consumer;

public class HomePresenter extends BasePresenter<HomeView> {
    private ModelApi homeModel;

    private Consumer<Throwable> errorHandler;

    {
        // This initializer runs for each new instance before any load method, so homeModel and
        // errorHandler are set when loadBanner subscribes.
        homeModel = new ModelApi();
        errorHandler = throwable -> {
            timber.log.Timber.i(throwable);
            if (throwable instanceof ResponseThrowable) {
                getViewState().showToast(((ResponseThrowable) throwable).message);
            }
            // refreshFailed follows every error, including those that aren't ResponseThrowable and
            // so show no toast.
            onRefreshFailed();
        };
    }

    public void loadBanner() {
        addDisposable(homeModel
                .getBannersCached().subscribe(resp -> {
                    // An unsuccessful banner response is only logged; the view keeps its previous
                    // banner and refreshFailed isn't called.
                    if (!resp.isSuccess()) {
                        timber.log.Timber.w(JsonUtils.toJson(resp));
                    } else {
                        getViewState().updateBanner(resp.getData());
                    }
                }, errorHandler));

    }

    public void loadStarList() {
        addDisposable(homeModel
                .getNewStarStocksCached(1, 10, true).subscribe(resp -> {
                    if (resp.isSuccess()) {
                        NewStarStockResp.DataBean data = resp.getData();
                        // A successful but empty result calls showStarListEmpty instead of
                        // updateStarList. A failed result flagged empty does the same instead of
                        // reporting an error.
                        if (RespHelper.isEmpty(resp)) {
                            getViewState().showStarListEmpty();
                        } else {
                            getViewState().updateStarList(data.getRows());
                        }
                    } else {
                        if (resp.isEmpty()) {
                            getViewState().showStarListEmpty();
                        } else {
                            showErrorMessage(resp.getMsg());
                        }
                    }
                }, throwable -> {
                    // Throwables other than ResponseThrowable are dropped here: no view method
                    // runs and nothing is logged.
                    if (throwable instanceof ResponseThrowable) {
                        showErrorMessage(((ResponseThrowable) throwable).message);
                    }
                }));
    }

    private void showErrorMessage(String msg) {
        getViewState().starListFailed(msg);
    }

    private void onRefreshFailed() {
        getViewState().refreshFailed();
    }
}
