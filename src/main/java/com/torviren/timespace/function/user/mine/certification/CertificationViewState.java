package com.torviren.timespace.function.user.mine.certification;

import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Records each view call as a command and forwards it to every attached view. a_4.a always
 * receives the command, while a_4.b gets it only after forwarding.
 */
public class CertificationViewState extends MvpViewState<CertificationView>
        implements CertificationView {

    @Override
    public void removeLayoutListener() {
        CertificationViewState.CertificationSuccessCommand certificationSuccessCommand = new CertificationViewState.CertificationSuccessCommand();
        a_4.a(certificationSuccessCommand);

        // With no attached views the call is not forwarded and a_4.b is skipped.
        if (this.b != null && !this.b.isEmpty()) {
            for (CertificationView _view : this.b) {
                _view.removeLayoutListener();
            }

            a_4.b(certificationSuccessCommand);
        }
    }

    @Override
    public void showDialog(int code) {
        CertificationViewState.ShowDialogCodeCommand showDialogCodeCommand
                = new CertificationViewState.ShowDialogCodeCommand(code);
        a_4.a(showDialogCodeCommand);

        if (this.b != null && !this.b.isEmpty()) {
            for (CertificationView _view : this.b) {
                _view.showDialog(code);
            }

            a_4.b(showDialogCodeCommand);
        }
    }

    @Override
    public void showMessageDialog(String message) {
        CertificationViewState.ShowDialogMessageCommand showDialogMessageCommand
                = new CertificationViewState.ShowDialogMessageCommand(message);
        a_4.a(showDialogMessageCommand);

        if (this.b != null && !this.b.isEmpty()) {
            for (CertificationView _view : this.b) {
                _view.showMessageDialog(message);
            }

            a_4.b(showDialogMessageCommand);
        }
    }

    @Override
    public void showToast(String message) {
        CertificationViewState.ShowToastMessageCommand showToastMessageCommand
                = new CertificationViewState.ShowToastMessageCommand(message);
        a_4.a(showToastMessageCommand);

        if (this.b != null && !this.b.isEmpty()) {
            for (CertificationView _view : this.b) {
                _view.showToast(message);
            }

            a_4.b(showToastMessageCommand);
        }
    }

    @Override
    public void showToastRes(int resId) {
        CertificationViewState.ShowToastIntCommand showToastIntCommand
                = new CertificationViewState.ShowToastIntCommand(resId);
        a_4.a(showToastIntCommand);

        if (this.b != null && !this.b.isEmpty()) {
            for (CertificationView _view : this.b) {
                _view.showToastRes(resId);
            }

            a_4.b(showToastIntCommand);
        }
    }

    /**
     * Replays showToastRes and shares the "showToast" tag with ShowToastMessageCommand.
     */
    public class ShowToastIntCommand
            extends com.arellomobile.mvp.viewstate.ViewCommand<CertificationView> {
        public final int resId;

        ShowToastIntCommand(int resId) {
            super("showToast", com.arellomobile.mvp.a.a.a.class);
            this.resId = resId;
        }

        /**
         * Repeats the original call on a view with the argument captured at construction.
         */
        @Override
        public void apply(CertificationView _view) {
            _view.showToastRes(resId);
        }
    }

    public class ShowToastMessageCommand
            extends com.arellomobile.mvp.viewstate.ViewCommand<CertificationView> {
        public final String message;

        ShowToastMessageCommand(String message) {
            super("showToast", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void apply(CertificationView _view) {
            _view.showToast(message);
        }
    }

    /**
     * Shares the "showDialog" tag with ShowDialogCodeCommand, so message dialogs and code dialogs
     * carry one tag.
     */
    public class ShowDialogMessageCommand
            extends com.arellomobile.mvp.viewstate.ViewCommand<CertificationView> {
        public final String message;

        ShowDialogMessageCommand(String message) {
            super("showDialog", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void apply(CertificationView _view) {
            _view.showMessageDialog(message);
        }
    }

    public class ShowDialogCodeCommand
            extends com.arellomobile.mvp.viewstate.ViewCommand<CertificationView> {
        public final int code;

        ShowDialogCodeCommand(int code) {
            super("showDialog", com.arellomobile.mvp.a.a.a.class);
            this.code = code;
        }

        @Override
        public void apply(CertificationView _view) {
            _view.showDialog(code);
        }
    }

    /**
     * Replays removeLayoutListener under its own "certificationSuccess" tag, separate from the
     * toast and dialog tags.
     */
    public class CertificationSuccessCommand
            extends com.arellomobile.mvp.viewstate.ViewCommand<CertificationView> {
        CertificationSuccessCommand() {
            super("certificationSuccess", com.arellomobile.mvp.a.a.a.class);
        }

        @Override
        public void apply(CertificationView _view) {
            _view.removeLayoutListener();
        }
    }
}
