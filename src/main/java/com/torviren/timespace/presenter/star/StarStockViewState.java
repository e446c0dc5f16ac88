/*
 * Implements StarStockView, including the four inherited MessageView calls, as Moxy view commands
 * so that results and errors reach views attached later. Each command stores its arguments in
 * final fields, and its apply makes the same call on a view. All five use AddToEndStrategy, so
 * every call is queued and replayed in order. StarStockPresenter reports its failures through
 * showMessageDialog, so error dialogs queue alongside stock results.
 */
package com.torviren.timespace.presenter.star;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.resp.StarStockResp;

/**
 * Every method here builds a command and passes it to mViewCommands.beforeApply, then calls each
 * view in mViews directly. mViewCommands.afterApply receives the command only when mViews is
 * non-null and non-empty. With no views, only mViewCommands.beforeApply ever sees it.
 */
public class StarStockViewState extends MvpViewState<StarStockView> implements StarStockView {

    /**
     * Keeps the stock data and flag together, so a replay shows the same on-market state that was
     * first sent.
     */
    public class IsOnMarketCommand extends ViewCommand<StarStockView> {

        public final StarStockResp.DataBean  star;
        public final boolean onMarket;

        IsOnMarketCommand(StarStockResp.DataBean  star,boolean onMarket) {
            // The tag only labels the command; AddToEndStrategy keeps every stock result rather
            // than just the latest.
            super("isOnMarket", AddToEndStrategy.class);
            this.star = star;
            this.onMarket=onMarket;
        }

        @Override
        public void apply(StarStockView mvpView) {
            mvpView.showStarStock(star, onMarket);
        }
    }

    @Override
    public void showStarStock(StarStockResp.DataBean  star,boolean onMarket) {
            IsOnMarketCommand command = new IsOnMarketCommand(star, onMarket);
        mViewCommands.beforeApply(command);
        // Views attached now get the call directly; views attached later get it by replay of the
        // queued command.
        if (mViews != null && !mViews.isEmpty()) {
            for (StarStockView view : mViews) {
                view.showStarStock(star, onMarket);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Replays showDialog with its int argument unchanged.
     */
    public class ShowDialogCommand extends ViewCommand<StarStockView> {

        public final int code;

        ShowDialogCommand(int code) {
            super("showDialog", AddToEndStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(StarStockView mvpView) {
            mvpView.showDialog(code);
        }
    }

    @Override
    public void showDialog(int code) {
        ShowDialogCommand command = new ShowDialogCommand(code);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (StarStockView view : mViews) {
                view.showDialog(code);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Carries the text of a message dialog, which is how StarStockPresenter reports errors.
     */
    public class ShowDialogMessageCommand extends ViewCommand<StarStockView> {

        public final String message;

        ShowDialogMessageCommand(String message) {
            // Shares the tag "showDialog" with ShowDialogCommand, and under AddToEndStrategy both
            // are kept.
            super("showDialog", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(StarStockView mvpView) {
            mvpView.showMessageDialog(message);
        }
    }

    @Override
    public void showMessageDialog(String message) {
        ShowDialogMessageCommand command = new ShowDialogMessageCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (StarStockView view : mViews) {
                view.showMessageDialog(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Replays a text toast; its tag is shared with ShowToastCommand, which still keeps both.
     */
    public class ShowToastMessageCommand extends ViewCommand<StarStockView> {

        public final String message;

        ShowToastMessageCommand(String message) {
            super("showToast", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(StarStockView mvpView) {
            mvpView.showToast(message);
        }
    }

    @Override
    public void showToast(String message) {
        ShowToastMessageCommand command = new ShowToastMessageCommand(message);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            for (StarStockView view : mViews) {
                view.showToast(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Replays showToastRes with its int argument passed through unchanged.
     */
    public class ShowToastCommand extends ViewCommand<StarStockView> {

        public final int code;

        ShowToastCommand(int code) {
            super("showToast", AddToEndStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(StarStockView mvpView) {
            mvpView.showToastRes(code);
        }
    }

    @Override
    public void showToastRes(int code) {
        ShowToastCommand command = new ShowToastCommand(code);
        mViewCommands.beforeApply(command);
        if (mViews != null && !mViews.isEmpty()) {
            // afterApply follows only when at least one view was called; otherwise the command is
            // seen only by beforeApply.
            for (StarStockView view : mViews) {
                view.showToastRes(code);
            }
            mViewCommands.afterApply(command);
        }
    }
}
