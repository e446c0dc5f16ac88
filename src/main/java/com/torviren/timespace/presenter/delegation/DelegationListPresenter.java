/*
 * Pages through the user's delegation list for a DelegationListView and cancels single orders.
 * refresh resets paging, and loadUserAndPage waits for AppStateManager's user info before asking
 * StockRepository for the page after the last one received. The page number and last response
 * change only on a successful reply, so a failed load asks for the same page next time. Cancel
 * results go to separate view callbacks, and a logout event from RxBus shows the empty list.
 */
package com.torviren.timespace.presenter.delegation;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.rxbus.BaseRxEvent;
import com.torviren.timespace.common.rxbus.RxBus;
import com.torviren.timespace.common.rxbus.Subscribe;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.StockRepository;
import com.torviren.timespace.model.bean.resp.DelegationListResp;
import com.torviren.timespace.model.bean.resp.RespHelper;
import com.torviren.timespace.model.bean.resp.SimpleResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 委托列表数据处理
 */
public class DelegationListPresenter extends BasePresenter<DelegationListView<DelegationListResp.DataBean>> {

    private StockRepository model;
    /**
     * Last successful page reply. In loadPage, RespHelper.isEnd on it decides whether to stop with
     * onListEnd, and refresh clears it.
     */
    private DelegationListResp lastResponse;
    /**
     * Last page received, or 0 before any. Example: refresh sets 0 and page 1 loads; on success
     * this becomes 1, so the next loadUserAndPage asks for page 2.
     */
    private int page;

    public DelegationListPresenter() {
        model = new StockRepository();
        page = 0;
        // Registering lets RxBus deliver events to handleLogout; onDestroy unregisters before the
        // base cleanup.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void handleLogout(BaseRxEvent<String> event){
        if("login_out".equals(event.getType())){
            getViewState().onListEmpty();
        }
    }

    /** Resets paging and loads the first page. */
    public void refresh() {
        lastResponse = null;
        page = 0;
        loadUserAndPage();
    }

    public void loadUserAndPage() {
        addDisposable(AppStateManager.getInstance().fetchUserInfo()
                .subscribe(userInfo -> loadPage(page + 1), throwable -> getViewState().onListEmpty()));
    }

    private void loadPage(final int page) {
        if (RespHelper.isEnd(lastResponse)) {
            getViewState().onListEnd();
            return;
        }
        model.getDelegationList(page, new Observer<DelegationListResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(DelegationListResp resp) {
                handleResponse(resp);
            }

            @Override
            public void onError(Throwable e) {
                // Only a ResponseThrowable reaches the view, as onListFailed with its message.
                if (e instanceof ResponseThrowable) {
                    showListError(((ResponseThrowable) e).message);
                }
            }

            @Override
            public void onComplete() {

            }

            public void handleResponse(DelegationListResp resp) {
                if (resp.isSuccess()) {
                    // The parameter page shadows the field, hence the qualified assignment of the
                    // page just received.
                    DelegationListPresenter.this.page = page;
                    DelegationListPresenter.this.lastResponse = resp;
                    if (resp.getData().isEmpty()) {
                        getViewState().onListEmpty();
                    } else if (resp.getData().isFirst()) {
                        getViewState().updateList(resp.getData().getRows(), resp.getData().getTotal());
                    } else {
                        getViewState().appendList(resp.getData().getRows());
                    }
                } else if (resp.isEmpty()) {
                    getViewState().onListEmpty();
                } else {
                    showListError(resp.getMsg());
                }
            }
        });
    }

    private void showListError(String message) {
        getViewState().onListFailed(message);
    }

    /**
     * 取消委托订单
     */
    public void cancelOrder(DelegationListResp.DataBean bean) {
        // Passes the order's trade number to the repository's cancelOrder. The view is told of
        // success, or is given the response message on failure.
        model.cancelOrder(bean.getTradeNo(), new Observer<SimpleResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(SimpleResp resp) {
                handleResponse(resp);
            }

            @Override
            public void onError(Throwable e) {
                // As with loading, only a ResponseThrowable is passed on, here to showCancelError.
                if (e instanceof ResponseThrowable) {
                    showCancelError(((ResponseThrowable) e).message);
                }
            }

            @Override
            public void onComplete() {

            }

            public void handleResponse(SimpleResp resp) {
                if (resp.isSuccess()) {
                    // The list itself is not reloaded here; the view only hears of the success.
                    getViewState().showCancelSuccess();
                } else {
                    showCancelError(resp.getMsg());
                }
            }
        });
    }

    private void showCancelError(String message) {
        getViewState().showCancelError(message);
    }


}
