/*
 * Pages through token bill records, 20 per request, and feeds them to a generic ListView: the
 * first page replaces the list and later pages are appended. pageIndex holds the last page number
 * that loaded successfully (0 when none has) and lastResp holds its response. refresh clears both,
 * and loadMore asks for pageIndex + 1 unless the last response marks the end. Errors go to
 * onListFailed before any page has loaded and to onListMoreFailed after that.
 */
package com.torviren.timespace.presenter.account;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.function.base.ListView;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.resp.RespHelper;
import com.torviren.timespace.model.bean.resp.TokenBillResp;

/**
 * description: 代币流水
 */

public class TokenBillPresenter extends BasePresenter<ListView<TokenBillResp.DataBean.RowsBean>> {
    /**
     * One repository instance serves every page request of this presenter.
     */
    private UserRepository request = new UserRepository();

    private TokenBillResp lastResp;
    private int pageIndex = 0;//当前页码

    /**
     * Resetting pageIndex to 0 first means the following loadMore always requests page 1, even if
     * the previous list had reached its end.
     */
    public void refresh(Integer type, String date) {
        pageIndex = 0;
        lastResp = null;
        loadMore(type, date);
    }

    public void loadMore(Integer type, String date) {
        // Even when RespHelper.isEnd reports the end, a pageIndex of 0 still sends the request, so
        // the first page is never skipped.
        if (RespHelper.isEnd(lastResp) && pageIndex != 0) {
            getViewState().onListEnd();
        } else {
            requestPage(type, pageIndex + 1, date);
        }
    }

    private void requestPage(Integer type, int pageNumber, String date) {
        addDisposable(request.getTokenBills(type, pageNumber, 20, date)
                .subscribe((resp) -> {//success
                    if (resp.isSuccess()) {
                        lastResp = resp;
                        // pageIndex advances only on a successful response, so a failed page keeps
                        // the old index and the next loadMore asks for it again. For example, with
                        // page 2 loaded, a failed page 3 leaves pageIndex at 2 and the retry
                        // requests page 3.
                        pageIndex = pageNumber;
                        if (RespHelper.isEmpty(resp)) {
                            getViewState().onListEmpty();
                        } else {
                            // The response's isFirst flag, not pageNumber, decides between
                            // replacing the list and appending to it.
                            if (resp.getData().isFirst()) {//第一页
                                getViewState().updateList(resp.getData().getRows(), resp.getData().getTotal());//从列表头更新数据
                            } else {//下一页
                                getViewState().appendList(resp.getData().getRows());
                            }
                        }
                    } else if (resp.isEmpty()) {//不存在时提示空无数据，不显示失败弹窗
                        getViewState().onListEmpty();
                    } else {
                        showError(resp.getMsg());
                    }
                }, (throwable) -> {//error
                    // Errors of any other type reach neither the view nor a log.
                    if (throwable instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) throwable).message);
                    }
                }));
    }

    /**
     * For example, a failed page 1 after refresh finds pageIndex at 0 and calls onListFailed,
     * while a failed page 3 finds pageIndex at 2 and calls onListMoreFailed.
     */
    private void showError(String message) {
        if (pageIndex == 0) {
            getViewState().onListFailed(message);
        } else {
            getViewState().onListMoreFailed(message);
        }
    }
}
