/*
 * Moxy view state for the certification screen. Each CertificationView method called on this
 * object wraps its arguments in a nested command, records it through mViewCommands, and calls the
 * same method on each view in mViews. A nested command's apply method repeats the recorded call on
 * a single view, so the stored fields must hold the exact arguments of the original call.
 * CertificationMvpDelegate is what hands this class to Moxy.
 */
package com.torviren.timespace.function.user.mine.certification;

import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Records each view call as a command and forwards it to every attached view.
 * mViewCommands.beforeApply always receives the command, while mViewCommands.afterApply gets it
 * only after forwarding.
 */
public class CertificationViewState extends MvpViewState<CertificationView>
        implements CertificationView {

    @Override
    public void onCertificationSuccess() {
        // A new command is built on every call, so recorded calls never share a command object.
        CertificationViewState.CertificationSuccessCommand certificationSuccessCommand = new CertificationViewState.CertificationSuccessCommand();
        mViewCommands.beforeApply(certificationSuccessCommand);

        // With no attached views the call is not forwarded and mViewCommands.afterApply is
        // skipped.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            // Views get the call directly here. The command is only used for recording and later
            // replay.
            for (CertificationView _view : this.mViews) {
                _view.onCertificationSuccess();
            }

            mViewCommands.afterApply(certificationSuccessCommand);
        }
    }

    @Override
    public void showDialog(int code) {
        // The code is kept in the command's final field so a replay passes the same value as this
        // call.
        CertificationViewState.ShowDialogCodeCommand showDialogCodeCommand
                = new CertificationViewState.ShowDialogCodeCommand(code);
        mViewCommands.beforeApply(showDialogCodeCommand);

        // Same guard as onCertificationSuccess: with no views attached, the command is only
        // recorded through beforeApply.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (CertificationView _view : this.mViews) {
                _view.showDialog(code);
            }

            mViewCommands.afterApply(showDialogCodeCommand);
        }
    }

    @Override
    public void showMessageDialog(String message) {
        CertificationViewState.ShowDialogMessageCommand showDialogMessageCommand
                = new CertificationViewState.ShowDialogMessageCommand(message);
        mViewCommands.beforeApply(showDialogMessageCommand);

        // A null message is still recorded and forwarded as is. This method does no checks of its
        // own.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (CertificationView _view : this.mViews) {
                _view.showMessageDialog(message);
            }

            mViewCommands.afterApply(showDialogMessageCommand);
        }
    }

    @Override
    public void showToast(String message) {
        CertificationViewState.ShowToastMessageCommand showToastMessageCommand
                = new CertificationViewState.ShowToastMessageCommand(message);
        mViewCommands.beforeApply(showToastMessageCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (CertificationView _view : this.mViews) {
                _view.showToast(message);
            }

            mViewCommands.afterApply(showToastMessageCommand);
        }
    }

    @Override
    public void showToastRes(int resId) {
        CertificationViewState.ShowToastIntCommand showToastIntCommand
                = new CertificationViewState.ShowToastIntCommand(resId);
        mViewCommands.beforeApply(showToastIntCommand);

        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (CertificationView _view : this.mViews) {
                _view.showToastRes(resId);
            }

            mViewCommands.afterApply(showToastIntCommand);
        }
    }

    /**
     * Records showToastRes. It shares the "showToast" tag with ShowToastMessageCommand, so both
     * toast forms sit under one tag.
     */
    public class ShowToastIntCommand
            extends com.arellomobile.mvp.viewstate.ViewCommand<CertificationView> {
        public final int resId;

        ShowToastIntCommand(int resId) {
            // In Moxy, AddToEndStrategy appends each command to the end of the queue, so repeated
            // toasts are all kept in call order.
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(CertificationView _view) {
            // Replay calls showToastRes with the stored resource id, not the string form
            // showToast.
            _view.showToastRes(resId);
        }
    }

    /**
     * Records showToast with a text message, under the same "showToast" tag as the resource-id
     * form.
     */
    public class ShowToastMessageCommand
            extends com.arellomobile.mvp.viewstate.ViewCommand<CertificationView> {
        public final String message;

        ShowToastMessageCommand(String message) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CertificationView _view) {
            _view.showToast(message);
        }
    }

    /**
     * Records showMessageDialog. The presenter uses it for validation errors and server messages.
     */
    public class ShowDialogMessageCommand
            extends com.arellomobile.mvp.viewstate.ViewCommand<CertificationView> {
        public final String message;

        ShowDialogMessageCommand(String message) {
            // Tagged "showDialog" like ShowDialogCodeCommand, so both dialog forms share one tag.
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CertificationView _view) {
            _view.showMessageDialog(message);
        }
    }

    /**
     * Records showDialog with an int code and replays it unchanged.
     */
    public class ShowDialogCodeCommand
            extends com.arellomobile.mvp.viewstate.ViewCommand<CertificationView> {
        public final int code;

        ShowDialogCodeCommand(int code) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(CertificationView _view) {
            _view.showDialog(code);
        }
    }

    /**
     * Replays onCertificationSuccess under its own "certificationSuccess" tag, separate from the
     * toast and dialog tags.
     */
    public class CertificationSuccessCommand
            extends com.arellomobile.mvp.viewstate.ViewCommand<CertificationView> {
        CertificationSuccessCommand() {
            super("certificationSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(CertificationView _view) {
            _view.onCertificationSuccess();
        }
    }
}
