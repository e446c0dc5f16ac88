package com.torviren.timespace.presenter.schedule;

import com.arellomobile.mvp.a.a.a;
import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.a.b;

/**
 * Each MessageView call is wrapped in a command that repeats it with the stored argument. The call
 * is then forwarded to every element of b.
 */
public class ToastDialogViewState extends a_2<ToastDialogView> implements ToastDialogView {

    @Override
    public void showDialog(int res) {
        ShowDialogIntCommand showDialogIntCommand = new ShowDialogIntCommand(res);
        // a_4.a is reached even when b is null or empty. a_4.b is reached only after the loop.
        a_4.a(showDialogIntCommand);
        // With no elements in b, no view method runs and a_4.b is skipped.
        if (b == null || b.isEmpty())
            return;
        for (ToastDialogView viewInterface : b) {
            viewInterface.showDialog(res);
        }
        a_4.b(showDialogIntCommand);
    }

    @Override
    public void showMessageDialog(String message) {
        ShowDialogStringCommand showDialogStringCommand = new ShowDialogStringCommand(message);
        // Same order as showDialog: a_4.a first, then every element of b, then a_4.b.
        a_4.a(showDialogStringCommand);
        if (b == null || b.isEmpty())
            return;
        for (ToastDialogView viewInterface : b) {
            viewInterface.showMessageDialog(message);
        }
        a_4.b(showDialogStringCommand);
    }

    @Override
    public void showToast(String message) {
        ShowToastStringCommand showToastStringCommand = new ShowToastStringCommand(message);
        a_4.a(showToastStringCommand);
        if (b == null || b.isEmpty())
            return;
        for (ToastDialogView viewInterface : b) {
            viewInterface.showToast(message);
        }
        a_4.b(showToastStringCommand);
    }

    @Override
    public void showToastRes(int res) {
        ShowToastIntCommand showToastIntCommand = new ShowToastIntCommand(res);
        a_4.a(showToastIntCommand);
        if (b == null || b.isEmpty())
            return;
        for (ToastDialogView viewInterface : b) {
            viewInterface.showToastRes(res);
        }
        a_4.b(showToastIntCommand);
    }
    /**
     * The int and String toast commands share the tag "showToast", but a calls showToastRes and
     * showToast respectively.
     */
    public class ShowToastIntCommand extends b<ToastDialogView> {

        public final int value;

        ShowToastIntCommand(int value) {
            super("showToast", a.class);
            this.value = value;
        }

        @Override
        public void a(ToastDialogView mvpView) {
            mvpView.showToastRes(value);
        }
    }


    public class ShowToastStringCommand extends b<ToastDialogView> {

        public final String value;

        ShowToastStringCommand(String value) {
            super("showToast", a.class);
            this.value = value;
        }

        @Override
        public void a(ToastDialogView mvpView) {
            mvpView.showToast(value);
        }
    }

    /**
     * It repeats showMessageDialog, yet it is tagged "showDialog" like the int dialog command.
     */
    public class ShowDialogStringCommand extends b<ToastDialogView> {

        public final String value;

        ShowDialogStringCommand(String value) {
            super("showDialog", a.class);
            this.value = value;
        }

        @Override
        public void a(ToastDialogView mvpView) {
            mvpView.showMessageDialog(value);
        }
    }

    /**
     * It stores the int argument in a final field and passes it back unchanged to showDialog.
     */
    public class ShowDialogIntCommand extends b<ToastDialogView> {

        public final int value;

        ShowDialogIntCommand(int value) {
            super("showDialog", a.class);
            this.value = value;
        }

        @Override
        public void a(ToastDialogView mvpView) {
            mvpView.showDialog(value);
        }
    }
}
