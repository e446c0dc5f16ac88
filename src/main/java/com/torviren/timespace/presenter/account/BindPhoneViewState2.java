package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

/**
 * Mirrors UserViewState. Each call becomes a command for a_4.a, and reaches the views in b and
 * a_4.b only when b is non-empty.
 */
public class BindPhoneViewState2 extends MvpViewState<BindPhoneView2> implements BindPhoneView2 {

    @Override
    public void showIsBindPhone(boolean isBindPhone) {
        BindPhoneCommand command = new BindPhoneCommand(isBindPhone);
        a_4.a(command);

        // With b null or empty, showIsBindPhone is not called on any view now.
        if (b != null && !b.isEmpty()) {
            for (BindPhoneView2 viewCommand : b) {
                viewCommand.showIsBindPhone(isBindPhone);
            }
            a_4.b(command);
        }
    }

    @Override
    public void showDialog(int message) {
        ShowDialogIntCommand command = new ShowDialogIntCommand(message);
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (BindPhoneView2 viewCommand : b) {
                viewCommand.showDialog(message);
            }
            a_4.b(command);
        }
    }

    @Override
    public void showMessageDialog(String message) {
        ShowDialogMessageCommand command = new ShowDialogMessageCommand(message);
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (BindPhoneView2 viewCommand : b) {
                viewCommand.showMessageDialog(message);
            }
            a_4.b(command);
        }
    }

    @Override
    public void showToast(String message) {
        ShowToastMessageCommand command = new ShowToastMessageCommand(message);
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (BindPhoneView2 viewCommand : b) {
                viewCommand.showToast(message);
            }
            a_4.b(command);
        }
    }

    @Override
    public void showToastRes(int message) {
        ShowToastIntCommand command = new ShowToastIntCommand(message);
        a_4.a(command);

        if (b != null && !b.isEmpty()) {
            for (BindPhoneView2 viewCommand : b) {
                viewCommand.showToastRes(message);
            }
            a_4.b(command);
        }
    }

    /**
     * bound holds the flag given to showIsBindPhone, so a() can pass the same value again.
     */
    public class BindPhoneCommand extends ViewCommand<BindPhoneView2> {

        public final boolean bound;

        BindPhoneCommand(boolean bound) {
            super("isBindPhone", com.arellomobile.mvp.a.a.a.class);
            this.bound = bound;
        }

        @Override
        public void a(BindPhoneView2 mBaseView) {
            mBaseView.showIsBindPhone(bound);
        }
    }

    public class ShowDialogIntCommand extends ViewCommand<BindPhoneView2> {

        public final int value;

        ShowDialogIntCommand(int value) {
            // The two dialog commands share the string "showDialog", and the two toast commands
            // share "showToast", as in UserViewState.
            super("showDialog", com.arellomobile.mvp.a.a.a.class);
            this.value = value;
        }

        @Override
        public void a(BindPhoneView2 mBaseView) {
            mBaseView.showDialog(value);
        }
    }

    public class ShowDialogMessageCommand extends ViewCommand<BindPhoneView2> {

        public final String message;

        ShowDialogMessageCommand(String message) {
            super("showDialog", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(BindPhoneView2 mBaseView) {
            mBaseView.showMessageDialog(message);
        }
    }

    public class ShowToastMessageCommand extends ViewCommand<BindPhoneView2> {

        public final String message;

        ShowToastMessageCommand(String message) {
            super("showToast", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(BindPhoneView2 mBaseView) {
            mBaseView.showToast(message);
        }
    }

    public class ShowToastIntCommand extends ViewCommand<BindPhoneView2> {

        public final int value;

        ShowToastIntCommand(int value) {
            super("showToast", com.arellomobile.mvp.a.a.a.class);
            this.value = value;
        }

        @Override
        public void a(BindPhoneView2 mBaseView) {
            mBaseView.showToastRes(value);
        }
    }
}
