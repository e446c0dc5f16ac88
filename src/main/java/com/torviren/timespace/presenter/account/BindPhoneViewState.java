package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.a.a_2;

import java.util.Iterator;

public class BindPhoneViewState extends a_2<BindPhoneView> implements BindPhoneView {

    @Override
    public void onUpdatePhoneSuccess() {
        UpdatePhoneSuccessCommand command = new BindPhoneViewState.UpdatePhoneSuccessCommand();
        // a_4.a gets the command even when b is null or empty; a_4.b runs only after all views in
        // b were called.
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            Iterator iterator = b.iterator();

            while (iterator.hasNext()) {
                BindPhoneView view = (BindPhoneView) iterator.next();
                view.onUpdatePhoneSuccess();
            }

            a_4.b(command);
        }
    }

    @Override
    public void onUpdatePhoneError(String message) {
        UpdatePhoneErrorCommand command = new BindPhoneViewState.UpdatePhoneErrorCommand(message);
        a_4.a(command);
        if (b != null && !b.isEmpty()) {
            Iterator iterator = b.iterator();

            while (iterator.hasNext()) {
                BindPhoneView view = (BindPhoneView) iterator.next();
                view.onUpdatePhoneError(message);
            }

            a_4.b(command);
        }
    }

    public class UpdatePhoneErrorCommand extends com.arellomobile.mvp.a.b<BindPhoneView> {
        /**
         * The message is stored as given, and a replays it unchanged to each view.
         */
        public final String message;

        UpdatePhoneErrorCommand(String message) {
            super("updatePhoneError", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(BindPhoneView view) {
            view.onUpdatePhoneError(message);
        }
    }

    /**
     * Holds no state, so every instance replays the same onUpdatePhoneSuccess call.
     */
    public class UpdatePhoneSuccessCommand extends com.arellomobile.mvp.a.b<BindPhoneView> {

        UpdatePhoneSuccessCommand() {
            super("updatePhoneSuccess", com.arellomobile.mvp.a.a.a.class);
        }

        @Override
        public void a(BindPhoneView view) {
            view.onUpdatePhoneSuccess();
        }
    }
}
