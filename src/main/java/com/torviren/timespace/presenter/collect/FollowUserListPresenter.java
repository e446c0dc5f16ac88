/*
 * Pages through the followed-user list for a flag, 15 rows a request, and drives
 * FollowUserListView. The field page holds the last page loaded and lastResp holds its reply.
 * refresh clears both, and loadMore either reports the end or requests page + 1. A success updates
 * both fields, and showError uses page to pick the failure callback.
 */
package com.torviren.timespace.presenter.collect;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.resp.RespHelper;
import com.torviren.timespace.model.bean.resp.UserFollowListResp;

import java.util.List;

public class FollowUserListPresenter extends BasePresenter<FollowUserListView<UserFollowListResp.FollowUserBean>> {
    private UserRepository api = new UserRepository();
    private UserFollowListResp lastResp;
    // 0 until the first page has loaded
    private int page = 0;

    /**
     * Setting page to 0 first makes loadMore skip the end check and request page 1.
     */
    public void refresh(int flag) {
        page = 0;
        lastResp = null;
        loadMore(flag);
    }

    public void loadMore(int flag) {
        if (RespHelper.isEnd(lastResp) && page != 0) {
            getViewState().onListEnd();
        } else {
            requestPage(page + 1, flag);
        }
    }

    /**
     * The parameter shadows the field; the field takes this value only on success, so a failed
     * request keeps the old page number.
     */
    private void requestPage(int page, int flag) {
        addDisposable(api.getFollowList(page, flag, 15)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        lastResp = resp;
                        this.page = page;
                        if (RespHelper.isEmpty(resp)) {
                            getViewState().onListEmpty();
                        } else {
                            List<UserFollowListResp.FollowUserBean> data = resp.getData().getRows();
                            // with flag 1 every listed user is marked as followed
                            if (flag == 1) for (UserFollowListResp.FollowUserBean bean : data) bean.setIsFollow("1");
                            // The isFirst flag in the reply, not the local page number, decides
                            // between replacing and appending rows.
                            if (resp.getData().isFirst()) {
                                getViewState().updateList(data, resp.getData().getTotal());
                            } else {
                                getViewState().appendList(data);
                            }
                        }
                    } else {
                        if (resp.isEmpty()) {
                            // For example, an empty non-success reply for page 1 means there are
                            // no items, while for page 3 it means the list has ended.
                            if (page == 1) {
                                getViewState().onListEmpty();
                            } else {
                                getViewState().onListEnd();
                            }
                        } else {
                            showError(resp.getMsg());
                        }
                    }
                }, e -> {
                    if (e instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) e).message);
                    }
                }));
    }

    private void showError(String message) {
        // A failure while page is still 0, before any load or during a refresh, goes to
        // onListFailed; later failures go to onListMoreFailed.
        if (page == 0) {
            getViewState().onListFailed(message);
        } else {
            getViewState().onListMoreFailed(message);
        }
    }
}
