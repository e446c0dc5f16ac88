package com.torviren.timespace.presenter.subscription;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

/**
 * View state of SubscribeView: queues each call as a command, then forwards it to the attached
 * views.
 */
public class TagOperationViewDispatcher extends MvpViewState<SubscribeView> implements SubscribeView {

    @Override
    public void onSubscriptionChanged(String tag, boolean subscribed) {
        OnSubscriptionChangedCommand command = new OnSubscriptionChangedCommand(tag, subscribed);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (SubscribeView view : mViews) {
            view.onSubscriptionChanged(tag, subscribed);
        }
        mViewCommands.afterApply(command);
    }

    public class OnSubscriptionChangedCommand extends ViewCommand<SubscribeView> {
        public final String tag;
        public final boolean subscribed;

        OnSubscriptionChangedCommand(String tag, boolean subscribed) {
            super("onSubscriptionChanged", AddToEndStrategy.class);
            this.tag = tag;
            this.subscribed = subscribed;
        }

        @Override
        public void apply(SubscribeView mvpView) {
            mvpView.onSubscriptionChanged(tag, subscribed);
        }
    }

    @Override
    public void onSubscriptionFailed(String tag, boolean subscribed, String errMsg) {
        OnSubscriptionFailedCommand command = new OnSubscriptionFailedCommand(tag, subscribed, errMsg);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (SubscribeView view : mViews) {
            view.onSubscriptionFailed(tag, subscribed, errMsg);
        }
        mViewCommands.afterApply(command);
    }

    public class OnSubscriptionFailedCommand extends ViewCommand<SubscribeView> {
        public final String tag;
        public final boolean subscribed;
        public final String errMsg;

        OnSubscriptionFailedCommand(String tag, boolean subscribed, String errMsg) {
            super("onSubscriptionFailed", AddToEndStrategy.class);
            this.tag = tag;
            this.subscribed = subscribed;
            this.errMsg = errMsg;
        }

        @Override
        public void apply(SubscribeView mvpView) {
            mvpView.onSubscriptionFailed(tag, subscribed, errMsg);
        }
    }

    @Override
    public void showToastRes(int resId) {
        ShowToastResCommand command = new ShowToastResCommand(resId);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (SubscribeView view : mViews) {
            view.showToastRes(resId);
        }
        mViewCommands.afterApply(command);
    }

    public class ShowToastResCommand extends ViewCommand<SubscribeView> {
        public final int resId;

        ShowToastResCommand(int resId) {
            super("showToastRes", AddToEndStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(SubscribeView mvpView) {
            mvpView.showToastRes(resId);
        }
    }

    @Override
    public void showMessageDialog(String message) {
        ShowMessageDialogCommand command = new ShowMessageDialogCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (SubscribeView view : mViews) {
            view.showMessageDialog(message);
        }
        mViewCommands.afterApply(command);
    }

    public class ShowMessageDialogCommand extends ViewCommand<SubscribeView> {
        public final String message;

        ShowMessageDialogCommand(String message) {
            super("showMessageDialog", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SubscribeView mvpView) {
            mvpView.showMessageDialog(message);
        }
    }

    @Override
    public void showToast(String message) {
        ShowToastCommand command = new ShowToastCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (SubscribeView view : mViews) {
            view.showToast(message);
        }
        mViewCommands.afterApply(command);
    }

    public class ShowToastCommand extends ViewCommand<SubscribeView> {
        public final String message;

        ShowToastCommand(String message) {
            super("showToast", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SubscribeView mvpView) {
            mvpView.showToast(message);
        }
    }

    @Override
    public void showDialog(int message) {
        ShowDialogCommand command = new ShowDialogCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (SubscribeView view : mViews) {
            view.showDialog(message);
        }
        mViewCommands.afterApply(command);
    }

    public class ShowDialogCommand extends ViewCommand<SubscribeView> {
        public final int message;

        ShowDialogCommand(int message) {
            super("showDialog", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SubscribeView mvpView) {
            mvpView.showDialog(message);
        }
    }
}
