/*
 * Loads the whole apply-order list from OrderApi in one request and drives an ApplyOrderListView
 * with the outcome. An empty list shows the empty state, a filled list replaces the shown one, and
 * a failure message goes to onListFailed.
 */
package com.torviren.timespace.presenter.subscribe;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.OrderApi;
import com.torviren.timespace.model.bean.resp.ApplyInfoResp;
import com.torviren.timespace.model.bean.resp.RespHelper;

import java.util.List;

public class ApplyOrderListPresenter extends BasePresenter<ApplyOrderListView<ApplyInfoResp.DataBean>> {

    private OrderApi repository;

    public void loadApplyOrderList() {
        addDisposable(repository.getApplyOrderList().subscribe(resp -> {
            if (resp.isSuccess()) {
                List<ApplyInfoResp.DataBean> list = resp.getData();

                // RespHelper decides emptiness. For a successful response with three records, the
                // else branch calls updateList(list, 3), so total always equals the size of the
                // returned list.
                if (RespHelper.isEmpty(resp)) {
                    getView().onListEmpty();
                }else {
                    getView().updateList(list, list.size());
                }

            } else {
                // An unsuccessful response that is empty still counts as an empty list rather than
                // an error.
                if (resp.isEmpty()) {
                    getView().onListEmpty();
                } else {
                    showError(resp.getMsg());
                }

            }
        }, throwable -> {
            if (throwable instanceof ResponseThrowable) {
                showError(((ResponseThrowable) throwable).message);
            }
        }));
    }


    private void showError(String msg) {
        getView().onListFailed(msg);
    }


    public ApplyOrderListPresenter() {
        repository = new OrderApi();
    }

}
