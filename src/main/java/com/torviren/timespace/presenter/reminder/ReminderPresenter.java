/*
 * Loads the reminder rules for a product into a ReminderView. A successful response goes to
 * showReminderRule, and a server message or ResponseThrowable message goes to showRuleError. Other
 * errors reach no view method. A new ModelApi is created for each call, and the request is
 * registered as a disposable.
 */
package com.torviren.timespace.presenter.reminder;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.ModelApi;

public class ReminderPresenter extends BasePresenter<ReminderView> {

    public void loadReminder(int productId) {
        addDisposable(new ModelApi().getReminders(productId)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        getView().showReminderRule(resp.getData());
                    } else {
                        showError(resp.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) throwable).message);
                    }
                }));
    }



    private void showError(String msg) {
        getView().showRuleError(msg);
    }

}
