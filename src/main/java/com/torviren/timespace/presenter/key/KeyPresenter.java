/*
 * Requests a key from a UserRepository built in the constructor and forwards the outcome to the
 * view state from getViewState(). The resulting subscription is handed to addDisposable.
 */
package com.torviren.timespace.presenter.key;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.UserRepository;

public class KeyPresenter extends BasePresenter<KeyView> {

    /**
     * Created once per presenter, so every loadKey call goes through the same repository instance.
     */
    private UserRepository repository;

    public KeyPresenter() {
        repository = new UserRepository();
    }

    /**
     * Only a successful response reaches showKey, and a failed response produces no view call.
     * Only a ResponseThrowable reaches showKeyError.
     */
    public void loadKey(){
        io.reactivex.disposables.Disposable disposable = repository.fetchKey()
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        getViewState().showKey(resp.getData());
                    }
                }, throwable -> {
                    if (throwable instanceof ResponseThrowable) {
                        getViewState().showKeyError(((ResponseThrowable) throwable).message);
                    }
                    // Logs every throwable, including a ResponseThrowable whose message was
                    // already sent to the view.
                    timber.log.Timber.i(throwable);
                });
        addDisposable(disposable);
    }

}
