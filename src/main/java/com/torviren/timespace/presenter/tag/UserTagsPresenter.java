/*
 * Loads one user's tags, adds a tag and deletes a tag, all through the single UserRepository made
 * in the constructor, and reports each outcome to the view state. The three flows share one shape:
 * when isSuccess is true the flow's success method is called, when it is false getMsg goes to the
 * flow's own error method, and a ResponseThrowable sends its message field there. Each flow has
 * its own error callback (showTagsError, showAddError, showDeleteError), so the view can tell
 * which request failed.
 */
package com.torviren.timespace.presenter.tag;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.req.AddTagsReq;

public class UserTagsPresenter extends BasePresenter<UserTagsView> {

    /**
     * Made once per presenter and shared by all three requests.
     */
    private UserRepository tagApi;

    public UserTagsPresenter() {
        tagApi = new UserRepository();
    }

    public void loadUserTags(int userId) {
        addDisposable(tagApi
                .getTagsByUser(userId)
                .subscribe(tagsListResp -> {
                    if (tagsListResp.isSuccess()) {
                        getViewState().showUserTags(tagsListResp.getData());
                    } else {
                        showLoadError(tagsListResp.getMsg());
                    }
                }, throwable -> {
                    // Other error types make no view call.
                    if (throwable instanceof ResponseThrowable) {
                        ResponseThrowable re = ((ResponseThrowable) throwable);
                        showLoadError(re.message);
                    }
                })
        );
    }

    /**
     * Load failures go to showTagsError, not to showAddError or showDeleteError.
     */
    private void showLoadError(String error) {
        getViewState().showTagsError(error);
    }

    /**
     * Neither addTag nor deleteTag reloads the tag list; the view gets only onAddSuccess or
     * onDeleteSuccess.
     */
    public void addTag(AddTagsReq.ListBean req) {
        addDisposable(tagApi
                .addTag(req)
                .subscribe(simpleResp -> {
                    if (simpleResp.isSuccess()) {
                        getViewState().onAddSuccess();
                    } else {
                        showAddError(simpleResp.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof ResponseThrowable) {
                        ResponseThrowable re = ((ResponseThrowable) throwable);
                        showAddError(re.message);
                    }
                })
        );
    }

    public void deleteTag(int id) {
        addDisposable(tagApi
                .deleteTag(id)
                .subscribe(simpleResp -> {
                    if (simpleResp.isSuccess()) {
                        getViewState().onDeleteSuccess();
                    } else {
                        showDeleteError(simpleResp.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof ResponseThrowable) {
                        ResponseThrowable re = ((ResponseThrowable) throwable);
                        showDeleteError(re.message);
                    }
                })
        );
    }

    private void showAddError(String error) {
        getViewState().showAddError(error);
    }

    private void showDeleteError(String error) {
        getViewState().showDeleteError(error);
    }
}
