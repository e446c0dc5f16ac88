/*
 * Fetches the user's bank cards through a new UserRepository and makes exactly one view-state call
 * per response. A successful response with empty data shows the empty state, and otherwise shows
 * its rows. A failed response also shows the empty state when it reports itself empty, and
 * otherwise shows its message.
 */
package com.torviren.timespace.presenter.bank;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.UserRepository;

public class BankCardListPresenter extends BasePresenter<BankCardListView> {

    // Loads the user's bank cards and pushes the result to the view
    public void loadBankCards() {
        addDisposable(new UserRepository().getUserBankList()
                .subscribe(resp -> {
                    if (resp.isSuccess()){
                        if (resp.getData().isEmpty()){
                            getViewState().showEmpty();
                        }else {
                            getViewState().showBankCards(resp.getData().getRows());
                        }
                    }else {
                        // For example, a response with isSuccess false and isEmpty true reaches
                        // showEmpty, not showError.
                        if(resp.isEmpty())
                            getViewState().showEmpty();
                        else
                            showError(resp.getMsg());
                    }
                },throwable -> {
                    // Throwables of any other type are dropped here, with no view call and no
                    // logging.
                    if(throwable instanceof ResponseThrowable){
                        showError(((ResponseThrowable) throwable).message);
                    }
                }));
    }

    private void showError(String message){
        getViewState().showError(message);
    }

}
