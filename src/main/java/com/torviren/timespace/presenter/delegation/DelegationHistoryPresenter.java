/*
 * Pages through delegation records within a time range and reports them to a HistoryListView.
 * refreshByTimeRange stores the range and resets paging. loadUserAndPage then waits for
 * AppStateManager's user info before asking StockRepository for the next page. The page number and
 * last response change only on a successful reply, so repeated loadUserAndPage calls walk forward
 * one page at a time. A logout event from RxBus shows the empty list.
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

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DelegationHistoryPresenter extends BasePresenter<HistoryListView<DelegationListResp.DataBean>> {

    private StockRepository model;
    /**
     * Last successful reply. loadPage checks it with RespHelper.isEnd before any request, and
     * refreshByTimeRange clears it.
     */
    private DelegationListResp lastResponse;
    private long startTime;
    /**
     * Last page received, or 0 before any. After a refresh page 1 is requested; once it succeeds
     * this becomes 1 and the next call asks for page 2.
     */
    private int page;
    private long endTime;

    public DelegationHistoryPresenter() {
        model = new StockRepository();
        page = 0;
        // Registering lets RxBus call handleLogout; onDestroy unregisters before the base cleanup.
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

    public void refreshByTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        lastResponse = null;
        page = 0;
        loadUserAndPage();
    }

    public void loadUserAndPage() {
        // The user info itself is ignored and only gates the request, and page + 1 is computed
        // when it arrives. A failed fetch shows the empty list.
        addDisposable(AppStateManager.getInstance().fetchUserInfo()
                .subscribe(userInfo -> loadPage(page + 1, startTime, endTime), throwable -> getViewState().onListEmpty()));
    }

    private void loadPage(final int page, final long startTime, final long endTime) {
        if (RespHelper.isEnd(lastResponse)) {
            getViewState().onListEnd();
            return;
        }
        model.getDelegationListByDate(page, startTime, endTime, new Observer<DelegationListResp>() {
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
                // Only a ResponseThrowable is shown, through onListFailed.
                if (e instanceof ResponseThrowable) {
                    showListError(((ResponseThrowable) e).message);
                }
            }

            @Override
            public void onComplete() {

            }

            public void handleResponse(DelegationListResp resp) {
                if (resp.isSuccess()) {
                    // The parameter shadows the field, so the qualified name is needed to store
                    // the page just received.
                    DelegationHistoryPresenter.this.page = page;
                    DelegationHistoryPresenter.this.lastResponse = resp;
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


}
