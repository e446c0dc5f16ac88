/*
 * Fetches the bank list with the same branching as the card list. A success with empty data, or a
 * failed response flagged empty, shows the empty state. Any other success shows the rows, and any
 * other failure shows its message. Only ResponseThrowable errors reach the view.
 */
package com.torviren.timespace.presenter.bank;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.UserRepository;

public class BankListPresenter extends BasePresenter<BankListView> {

    // Loads the bank list (page 1, 100 entries) and pushes the result to the view
    public void loadBankList() {
        // Only this one page is requested, so entries beyond it are never loaded or shown.
        addDisposable(new UserRepository().getBankList(1,100)
                .subscribe(resp -> {
                    if (resp.isSuccess()){
                        if (resp.getData().isEmpty()){
                            getViewState().showEmpty();
                        }else {
                            getViewState().showBankList(resp.getData().getRows());
                        }
                    }else {
                        if(resp.isEmpty())
                            getViewState().showEmpty();
                        else
                            showError(resp.getMsg());
                    }
                },throwable -> {
                    if(throwable instanceof ResponseThrowable){
                        showError(((ResponseThrowable) throwable).message);
                    }
                }));
    }

    private void showError(String message){
        getViewState().showError(message);
    }

}
