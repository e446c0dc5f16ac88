/*
 * Loads the token holdings for a project ID when AppStateManager holds user info, and shows either
 * the holdings or a refresh-failure message through TokenHoldView.
 */
package com.torviren.timespace.presenter.account;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.StockRepository;

public class TokenHoldPresenter extends BasePresenter<TokenHoldView> {
    private StockRepository repository = new StockRepository();

    public void loadTokenHold(int projectId) {
        // With no saved user info, the method returns without a request and without any view call.
        if (AppStateManager.getInstance().getUserInfo() != null) {
            addDisposable(repository.getTokenHold(projectId)
                    .subscribe((resp) -> {//success
                        if (resp.isSuccess()) {
                            getViewState().showTokenHold(resp.getData());
                        } else {
                            showError(resp.getMsg());
                        }
                    }, (throwable) -> {//error
                        // Errors of any other type are dropped without a message.
                        if (throwable instanceof ResponseThrowable) {
                            showError(((ResponseThrowable) throwable).message);
                        }
                    }));

        }
    }

    /**
     * Both failed responses and ResponseThrowable messages end up in showRefreshFailed.
     */
    private void showError(String message) {
        getViewState().showRefreshFailed(message);
    }
}
