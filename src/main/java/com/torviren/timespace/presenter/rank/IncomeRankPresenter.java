package com.torviren.timespace.presenter.rank;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.ModelApi;
import com.torviren.timespace.model.bean.resp.IncomeRankResp;
import com.torviren.timespace.model.bean.resp.RespHelper;
import com.torviren.timespace.model.bean.resp.UserIncomeRankResp;

import timber.log.Timber;

public class IncomeRankPresenter extends BasePresenter<RankView<IncomeRankResp.DataBean.RowsBean>> {

    /**
     * Holds the last page that loaded successfully. 0 means none yet, so the first request is for
     * page 1.
     */
    private int currentPage = 0;

    private ModelApi repository = new ModelApi();

    /**
     * Set while a page request is in flight. loadMore and refresh do nothing until a callback
     * clears it.
     */
    private boolean loading = false;

    /**
     * Holds the most recent successful page response, which RespHelper.isEnd checks before any
     * further request.
     */
    private IncomeRankResp lastResp;

    public void loadMore(int rows) {
        if (!loading) {
            int page = currentPage + 1;

            loadPage(page, rows);
        }
    }

    /**
     * For example, refresh(20) sets currentPage to 0, and loadMore then requests page 1 with 20
     * rows. The own-rank request starts first but does not set loading.
     */
    public void refresh(int rows) {
        if (!loading) {
            currentPage = 0;
            // Cleared so that loadPage's end check is not made against the previous listing's last
            // response.
            lastResp = null;
            loadMineRank();
            loadMore(rows);
        }
    }

    /**
     * If lastResp is judged to be the end, only onListEnd is reported and no request is made. On
     * success the page is recorded and one view call is chosen. An empty page 1 shows the empty
     * state, and an empty later page shows the end. Data flagged first replaces the list together
     * with its total; other data is appended.
     */
    private void loadPage(final int page, int rows) {
        if (RespHelper.isEnd(lastResp)) {
            getViewState().onListEnd();
        } else {
            loading = true;
            addDisposable(
                repository.getIncomeRank(page, rows)
                    .subscribe(resp -> {
                        loading = false;
                        if (resp.isSuccess()) {
                            currentPage = page;
                            lastResp = resp;
                            if (RespHelper.isEmpty(resp)) {
                                if (page == 1) {
                                    getViewState().onListEmpty();
                                } else {
                                    getViewState().onListEnd();
                                }
                            } else {
                                if (lastResp.getData().isFirst()) {
                                    getViewState().updateList(resp.getData().getRows(), resp.getData().getTotal());
                                } else {
                                    getViewState().appendList(resp.getData().getRows());
                                }
                            }
                        } else {
                            // An unsuccessful response that is empty is handled like an empty
                            // success. Any other failure goes to showError.
                            if (resp.isEmpty()) {
                                if (page == 1) {
                                    getViewState().onListEmpty();
                                } else {
                                    getViewState().onListEnd();
                                }
                            } else {
                                showError(page, resp.getMsg());
                            }
                        }
                    }, throwable -> {
                        loading = false;
                        // Only a ResponseThrowable reaches the view; any other throwable is just
                        // logged. On every failure currentPage stays unchanged, so the next
                        // loadMore asks for the same page again.
                        if (throwable instanceof ResponseThrowable) {
                            showError(page, ((ResponseThrowable) throwable).message);
                        }
                        Timber.i(throwable);
                    })
            );
        }
    }

    /**
     * Page 1 failures use onListFailed and later pages use onListMoreFailed, so the view can tell
     * a failed first load from a failed follow-up.
     */
    private void showError(int page, String message) {
        if (page == 1) {
            getViewState().onListFailed(message);
        } else {
            getViewState().onListMoreFailed(message);
        }
    }

    public void loadMineRank() {
        // Without stored user info, no request is made and the view is told the user is logged
        // out.
        if (AppStateManager.getInstance().getUserInfo() == null) {
            getViewState().onUserLogout();
        } else {
            addDisposable(
                repository.getUserIncomeRank()
                    .subscribe(resp -> {
                        if (resp.isSuccess()) {
                            getViewState().showMineRank(resp.getData());
                        } else {
                            showMineRankError(resp.getMsg());
                        }
                    }, throwable -> {
                        if (throwable instanceof ResponseThrowable) {
                            showMineRankError(((ResponseThrowable) throwable).message);
                        }
                        Timber.i(throwable);
                    })
            );
        }
    }

    private void showMineRankError(String message) {
        getViewState().onMineRankFailed(message);
    }
}
