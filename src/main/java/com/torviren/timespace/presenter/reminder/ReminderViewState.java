/*
 * Moxy view state for ReminderView. Each method queues a command with beforeApply, delivers the
 * call to every attached view, and then calls afterApply. If no view is attached it returns after
 * queueing, so the command waits to be replayed to a view that attaches later. Both commands use
 * AddToEndStrategy, so rule results and errors are replayed in the order they arrived.
 */
package com.torviren.timespace.presenter.reminder;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.resp.ReminderResp;

public class ReminderViewState extends MvpViewState<ReminderView> implements ReminderView {
    @Override
    public void showRuleError(String msg) {
        RuleFailedCommand command = new RuleFailedCommand(msg);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (ReminderView v : mViews) {
            v.showRuleError(msg);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showReminderRule(ReminderResp.DataBean data) {
        UpdateRuleCommand command = new UpdateRuleCommand(data);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (ReminderView v : mViews) {
            v.showReminderRule(data);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Tagged "ruleFailed"; keeps the error text and replays it through showRuleError.
     */
    public class RuleFailedCommand extends ViewCommand<ReminderView> {
        public final String error;

        RuleFailedCommand(String error) {
            super("ruleFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(ReminderView view) {
            view.showRuleError(error);
        }
    }

    /**
     * Tagged "updateRule"; keeps the rule data and replays it through showReminderRule.
     */
    public class UpdateRuleCommand extends ViewCommand<ReminderView> {
        public final ReminderResp.DataBean rule;

        UpdateRuleCommand(ReminderResp.DataBean rule) {
            super("updateRule", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.rule = rule;
        }

        @Override
        public void apply(ReminderView view) {
            view.showReminderRule(rule);
        }
    }
}
