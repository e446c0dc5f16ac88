/*
 * Stands between a presenter and its BindPhoneView instances. Each call wraps its arguments in a
 * command, gives that command to mViewCommands and forwards the call to every attached view. The
 * two command classes hold the same arguments, so apply can replay the call on a view later. Both
 * use AddToEndStrategy.
 */
package com.torviren.timespace.presenter.account;

import com.arellomobile.mvp.viewstate.MvpViewState;

import java.util.Iterator;

public class BindPhoneViewState extends MvpViewState<BindPhoneView> implements BindPhoneView {

    @Override
    public void onUpdatePhoneSuccess() {
        UpdatePhoneSuccessCommand command = new BindPhoneViewState.UpdatePhoneSuccessCommand();
        // mViewCommands.beforeApply gets the command even when mViews is null or empty;
        // mViewCommands.afterApply runs only after all views in mViews were called.
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                BindPhoneView view = (BindPhoneView) iterator.next();
                view.onUpdatePhoneSuccess();
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Same flow as onUpdatePhoneSuccess, except that the command keeps the message, so a replay
     * shows the same text.
     */
    @Override
    public void onUpdatePhoneError(String message) {
        UpdatePhoneErrorCommand command = new BindPhoneViewState.UpdatePhoneErrorCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            Iterator iterator = mViews.iterator();

            while (iterator.hasNext()) {
                BindPhoneView view = (BindPhoneView) iterator.next();
                view.onUpdatePhoneError(message);
            }

            mViewCommands.afterApply(command);
        }
    }

    /**
     * Registered under the tag updatePhoneError with AddToEndStrategy; the tag differs from the
     * method name onUpdatePhoneError.
     */
    public class UpdatePhoneErrorCommand extends com.arellomobile.mvp.viewstate.ViewCommand<BindPhoneView> {
        /**
         * The message is stored as given, and apply replays it unchanged to each view.
         */
        public final String message;

        UpdatePhoneErrorCommand(String message) {
            super("updatePhoneError", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BindPhoneView view) {
            view.onUpdatePhoneError(message);
        }
    }

    /**
     * Holds no data, so every instance replays identically through onUpdatePhoneSuccess; its tag
     * is updatePhoneSuccess, with AddToEndStrategy.
     */
    public class UpdatePhoneSuccessCommand extends com.arellomobile.mvp.viewstate.ViewCommand<BindPhoneView> {

        UpdatePhoneSuccessCommand() {
            super("updatePhoneSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(BindPhoneView view) {
            view.onUpdatePhoneSuccess();
        }
    }
}
