package com.torviren.timespace.presenter.bank;

import com.arellomobile.mvp.a.a_2;

public class AddBankViewState extends a_2<AddBankView> implements AddBankView{
    @Override
    public void showSuccess() {
        AddBankSuccessCommand addBankCardSuccessCommand = new AddBankSuccessCommand();
        // a_4.a runs before the b check, so it happens even when no view is looped over.
        a_4.a(addBankCardSuccessCommand);
        // With b null or empty this returns early, and a_4.b is never reached for this command.
        if (b == null || b.isEmpty()) {
            return;
        }
        for (AddBankView view : b) {
            view.showSuccess();
        }
        a_4.b(addBankCardSuccessCommand);

    }

    @Override
    public void showError(String errorMsg) {
        // The message is stored in the command, so its a method passes this same text to each
        // view.
        AddBankFailedCommand addBankFailedCommand = new AddBankFailedCommand(errorMsg);
        a_4.a(addBankFailedCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (AddBankView view : b) {
            view.showError(errorMsg);
        }
        a_4.b(addBankFailedCommand);
    }

    public class AddBankSuccessCommand extends com.arellomobile.mvp.a.b<AddBankView>{
        AddBankSuccessCommand() {
            super("addBankCardSuccess", com.arellomobile.mvp.a.a.a.class);
        }

        @Override
        public void a(AddBankView mvpView) {
            mvpView.showSuccess();
        }

    }

    public class AddBankFailedCommand extends com.arellomobile.mvp.a.b<AddBankView> {
        public final String message;
        AddBankFailedCommand(String message) {
            super("addBankCardFailed", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(AddBankView mvpView) {
            mvpView.showError(message);
        }

    }

}
