/*
 * Sends an add-bank request through a new UserRepository and reports the result to the view state.
 * A successful response calls showSuccess, and a failed response passes its message to showError.
 * addDisposable keeps the subscription so the presenter can dispose of it.
 */
package com.torviren.timespace.presenter.bank;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.req.AddBankReq;

public class AddBankPresenter extends BasePresenter<AddBankView> {

    public void addBank(AddBankReq builder){
        addDisposable(new UserRepository().addBank(builder)
                .subscribe(resp -> {
                    if (resp.isSuccess()){
                        getViewState().showSuccess();
                    }else {
                        showError(resp.getMsg());
                    }
                },throwable -> {
                    // Only a ResponseThrowable shows a message; every throwable, that one
                    // included, goes to timber.log.Timber.i.
                    if(throwable instanceof ResponseThrowable){
                        showError(((ResponseThrowable) throwable).message);
                    }
                    timber.log.Timber.i(throwable);
                }));

    }

    /**
     * Routes the text to the view state, so the message is also kept in an error command for views
     * that attach later.
     */
    private void showError(String message) {
        getViewState().showError(message);
    }
}
