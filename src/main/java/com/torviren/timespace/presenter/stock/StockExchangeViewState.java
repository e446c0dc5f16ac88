package com.torviren.timespace.presenter.stock;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.StockResp;

import java.util.List;

/**
 * Each view call is first recorded as a command and then forwarded to the attached views, so the
 * MVP library can replay it to views that attach later.
 */
public class StockExchangeViewState extends MvpViewState<StockExchangeView> implements StockExchangeView {

    @Override
    public void setData(List<? extends StockResp.ContentBean> newItems) {
        SetDataCommand command = new SetDataCommand(newItems);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StockExchangeView view : mViews) {
            view.setData(newItems);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void appendData(List<? extends StockResp.ContentBean> moreItems) {
        AppendDataCommand command = new AppendDataCommand(moreItems);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StockExchangeView view : mViews) {
            view.appendData(moreItems);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showEmpty() {
        ShowEmptyCommand command = new ShowEmptyCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StockExchangeView view : mViews) {
            view.showEmpty();
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showError(String message) {
        ShowErrorCommand command = new ShowErrorCommand(message);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StockExchangeView view : mViews) {
            view.showError(message);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void onRetry() {
        OnRetryCommand command = new OnRetryCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (StockExchangeView view : mViews) {
            view.onRetry();
        }
        mViewCommands.afterApply(command);
    }

    public class SetDataCommand extends ViewCommand<StockExchangeView> {

        public final List<? extends StockResp.ContentBean> newItems;

        SetDataCommand(List<? extends StockResp.ContentBean> newItems) {
            super("setData", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.newItems = newItems;
        }

        @Override
        public void apply(StockExchangeView mvpView) {
            mvpView.setData(newItems);
        }
    }

    public class AppendDataCommand extends ViewCommand<StockExchangeView> {

        public final List<? extends StockResp.ContentBean> moreItems;

        AppendDataCommand(List<? extends StockResp.ContentBean> moreItems) {
            super("appendData", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.moreItems = moreItems;
        }

        @Override
        public void apply(StockExchangeView mvpView) {
            mvpView.appendData(moreItems);
        }
    }

    public class ShowEmptyCommand extends ViewCommand<StockExchangeView> {

        ShowEmptyCommand() {
            super("showEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(StockExchangeView mvpView) {
            mvpView.showEmpty();
        }
    }

    public class ShowErrorCommand extends ViewCommand<StockExchangeView> {

        public final String message;

        ShowErrorCommand(String message) {
            super("showError", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(StockExchangeView mvpView) {
            mvpView.showError(message);
        }
    }

    public class OnRetryCommand extends ViewCommand<StockExchangeView> {

        OnRetryCommand() {
            super("onRetry", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(StockExchangeView mvpView) {
            mvpView.onRetry();
        }
    }
}
