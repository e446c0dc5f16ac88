package com.torviren.timespace.presenter.bank;

import com.arellomobile.mvp.viewstate.MvpViewState;

public class AddBankViewState extends MvpViewState<AddBankView> implements AddBankView{
    @Override
    public void showSuccess() {
        AddBankSuccessCommand addBankCardSuccessCommand = new AddBankSuccessCommand();
        // mViewCommands.beforeApply runs before the mViews check, so it happens even when no view
        // is looped over.
        mViewCommands.beforeApply(addBankCardSuccessCommand);
        // With mViews null or empty this returns early, and mViewCommands.afterApply is never
        // reached for this command.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (AddBankView view : mViews) {
            view.showSuccess();
        }
        mViewCommands.afterApply(addBankCardSuccessCommand);

    }

    @Override
    public void showError(String errorMsg) {
        // The message is stored in the command, so its apply method passes this same text to each
        // view.
        AddBankFailedCommand addBankFailedCommand = new AddBankFailedCommand(errorMsg);
        mViewCommands.beforeApply(addBankFailedCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (AddBankView view : mViews) {
            view.showError(errorMsg);
        }
        mViewCommands.afterApply(addBankFailedCommand);
    }

    public class AddBankSuccessCommand extends com.arellomobile.mvp.viewstate.ViewCommand<AddBankView>{
        AddBankSuccessCommand() {
            super("addBankCardSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(AddBankView mvpView) {
            mvpView.showSuccess();
        }

    }

    public class AddBankFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<AddBankView> {
        public final String message;
        AddBankFailedCommand(String message) {
            super("addBankCardFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AddBankView mvpView) {
            mvpView.showError(message);
        }

    }

}
