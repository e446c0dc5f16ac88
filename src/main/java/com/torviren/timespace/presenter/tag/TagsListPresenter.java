/*
 * Loads the tag list through a fresh UserRepository and sends the outcome to the view state. Both
 * a failed response's getMsg and a ResponseThrowable's message field go to showError.
 */
package com.torviren.timespace.presenter.tag;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.UserRepository;

public class TagsListPresenter extends BasePresenter<TagsListView> {

    /**
     * This loads the tag list from UserRepository. getData goes
     * to showTagsList and a server message goes to showError.
     */
    public void loadTagsList() {
        addDisposable(new UserRepository()
                .getTags()
                .subscribe(tagsListResp -> {
                    if (tagsListResp.isSuccess()) {
                        getViewState().showTagsList(tagsListResp.getData());
                    } else {
                        showLoadError(tagsListResp.getMsg());
                    }
                }, throwable -> {
                    // Any error other than a ResponseThrowable makes no view call, so the view
                    // gets neither a list nor an error.
                    if (throwable instanceof ResponseThrowable) {
                        ResponseThrowable re = ((ResponseThrowable) throwable);
                        showLoadError(re.message);
                    }
                })
        );
    }

    private void showLoadError(String error) {
        getViewState().showError(error);
    }
}
