/*
 * Queues showHadPassword as a HadPasswordCommand in mViewCommands and forwards it to every
 * attached view. With no view attached the command stays queued and afterApply is skipped, and
 * AddToEndStrategy lets a view that attaches later replay it.
 */
package com.torviren.timespace.presenter.paypassword;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

public class PayPasswordCheckViewState extends MvpViewState<PayPasswordCheckView> implements PayPasswordCheckView {
    @Override
    public void showHadPassword() {
        HadPasswordCommand command = new HadPasswordCommand();

        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (PayPasswordCheckView viewState : mViews) {
            viewState.showHadPassword();
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Argumentless command tagged "hadPassword" that replays showHadPassword.
     */
    public class HadPasswordCommand extends ViewCommand<PayPasswordCheckView> {

        HadPasswordCommand() {
            super("hadPassword", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);

        }

        @Override
        public void apply(PayPasswordCheckView mvpView) {
            mvpView.showHadPassword();
        }
    }
}
