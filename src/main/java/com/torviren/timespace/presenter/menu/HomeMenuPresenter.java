/*
 * Loads the home menu through ModelApi and routes the outcome to the view. A successful response
 * delivers its data, a failed response sends its message to showMenuError, and a stream error
 * sends the ResponseThrowable message the same way. The subscription is handed to addDisposable.
 */
package com.torviren.timespace.presenter.menu;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.ModelApi;

public class HomeMenuPresenter extends BasePresenter<HomeMenuView> {


    public void loadMenu() {
        ModelApi repository = new ModelApi();
        io.reactivex.disposables.Disposable disposable =
                repository.getHomeMenu()
                        .subscribe(resp -> {
                            if (resp.isSuccess()) {
                                getViewState().showMenu(resp.getData());
                            } else {
                                showError(resp.getMsg());
                            }
                        }, throwable -> {
                            // Errors of any other type are ignored, and the view gets no callback.
                            if (throwable instanceof ResponseThrowable) {
                                showError(((ResponseThrowable) throwable).message);
                            }
                        });
        addDisposable(disposable);
    }

    private void showError(String message) {
        getViewState().showMenuError(message);
    }
}
