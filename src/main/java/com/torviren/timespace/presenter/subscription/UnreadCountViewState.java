package com.torviren.timespace.presenter.subscription;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

/**
 * Queues each UnreadCountView call as a command, then forwards it to the attached views.
 */
public class UnreadCountViewState extends MvpViewState<UnreadCountView> implements UnreadCountView {

    @Override
    public void hideBadge() {
        HideBadgeCommand command = new HideBadgeCommand();
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (UnreadCountView view : mViews) {
            view.hideBadge();
        }
        mViewCommands.afterApply(command);
    }

    public class HideBadgeCommand extends ViewCommand<UnreadCountView> {
        HideBadgeCommand() {
            super("hideBadge", AddToEndStrategy.class);
        }

        @Override
        public void apply(UnreadCountView mvpView) {
            mvpView.hideBadge();
        }
    }

    @Override
    public void showUnreadCounts(String imUnread, String appointmentUnread, String orderUnread, String notifyUnread) {
        ShowUnreadCountsCommand command = new ShowUnreadCountsCommand(imUnread, appointmentUnread, orderUnread, notifyUnread);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (UnreadCountView view : mViews) {
            view.showUnreadCounts(imUnread, appointmentUnread, orderUnread, notifyUnread);
        }
        mViewCommands.afterApply(command);
    }

    public class ShowUnreadCountsCommand extends ViewCommand<UnreadCountView> {
        public final String imUnread;
        public final String appointmentUnread;
        public final String orderUnread;
        public final String notifyUnread;

        ShowUnreadCountsCommand(String imUnread, String appointmentUnread, String orderUnread, String notifyUnread) {
            super("showUnreadCounts", AddToEndStrategy.class);
            this.imUnread = imUnread;
            this.appointmentUnread = appointmentUnread;
            this.orderUnread = orderUnread;
            this.notifyUnread = notifyUnread;
        }

        @Override
        public void apply(UnreadCountView mvpView) {
            mvpView.showUnreadCounts(imUnread, appointmentUnread, orderUnread, notifyUnread);
        }
    }
}
