/*
 * Loads a user's pictures page by page and reports them through a PagedListView view state.
 * refresh restarts at page 1. loadMore either requests the page after the last loaded one or, when
 * the last successful response marks the end, signals onListEnd. Only successful responses update
 * the page and lastResp fields that loadMore reads; failures leave both unchanged.
 */
package com.torviren.timespace.presenter.media;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.resp.BaseResp;
import com.torviren.timespace.model.bean.resp.PictureBean;
import com.torviren.timespace.model.bean.resp.RespHelper;
import com.torviren.timespace.model.bean.resp.UserPictureListResp;

public class PictureListPresenter extends BasePresenter<PagedListView<PictureBean>> {

    private UserRepository repository = new UserRepository();
    /**
     * Last page that loaded successfully; refresh also resets it to 1 before its request returns.
     */
    private int page = 1;
    private BaseResp lastResp;

    /**
     * The page parameter shadows the field and is stored only on success. If page is 2 and the
     * load of page 3 fails, page stays 2, so the next loadMore asks for page 3 again.
     */
    private void loadPictures(int userId, int page) {
        addDisposable(repository.getUserPictures(userId, page)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        this.page = page;
                        this.lastResp = resp;
                        UserPictureListResp.DataBean data = resp.getData();
                        if (RespHelper.isEmpty(resp)) {
                            getViewState().onListEmpty();
                        } else if (data.isFirst()) {
                            getViewState().updateList(data.getRows(), data.getTotal());
                        } else {
                            getViewState().appendList(data.getRows());
                        }
                    } else {
                        if (resp.isEmpty()) {
                            getViewState().onListEmpty();
                        } else {
                            showError(resp.getMsg(), page);
                        }
                    }
                }, throwable -> {
                    // Only a ResponseThrowable produces a view callback; every throwable, of any
                    // type, is logged at debug level.
                    if (throwable instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) throwable).message, page);
                    }
                    timber.log.Timber.d(throwable);
                }));
    }

    // The requested page decides between a first-load and a load-more failure
    private void showError(String message, int requestedPage) {
        // Example: a failed refresh (page 1) gives onListFailed; a failed loadMore for page 4
        // gives onListMoreFailed.
        if (requestedPage == 1) {
            getViewState().onListFailed(message);
        } else {
            getViewState().onListMoreFailed(message);
        }
    }

    public void refresh(int userId) {
        page = 1;
        loadPictures(userId, page);
    }

    public void loadMore(int userId) {
        if (RespHelper.isEnd(lastResp)) {
            getViewState().onListEnd();
        } else {
            loadPictures(userId, page + 1);
        }
    }

}
