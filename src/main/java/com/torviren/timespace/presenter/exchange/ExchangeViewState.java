/*
 * Sits between ExchangePresenter and the attached ExchangeView instances. Each view call is
 * wrapped in a command object, recorded in mViewCommands and then forwarded to every attached
 * view. When no view is attached, the command stays recorded so that its apply method can replay
 * it later. Every command uses AddToEndStrategy, so commands are appended to the queue in call
 * order rather than replacing one another.
 */
package com.torviren.timespace.presenter.exchange;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.torviren.timespace.model.bean.StockExchangeLevelBean;

import java.util.List;

public class ExchangeViewState extends MvpViewState<ExchangeView> implements ExchangeView {
    @Override
    public void showLevels(List<StockExchangeLevelBean> sellLevels, List<StockExchangeLevelBean> buyLevels) {
        // The command keeps the presenter's own list objects, not copies, so a replay shows the
        // lists' contents at replay time.
        UpdateLevelDataCommand updateLevelDataCommand = new UpdateLevelDataCommand(sellLevels, buyLevels);
        // Recording comes before the attached-view check, so a call made while no view is attached
        // is still kept for replay.
        mViewCommands.beforeApply(updateLevelDataCommand);
        // With no view attached the method returns early, skipping both delivery and afterApply.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ExchangeView exchangeView : mViews) {
            exchangeView.showLevels(sellLevels, buyLevels);
        }


        // afterApply runs only after every attached view has received the call.
        mViewCommands.afterApply(updateLevelDataCommand);
    }

    /**
     * Uses the same record-then-deliver pattern as showLevels, and keeps the error text for
     * replay.
     */
    @Override
    public void showExchangeError(String error) {
        ExchangeFailedCommand exchangeFailedCommand = new ExchangeFailedCommand(error);
        mViewCommands.beforeApply(exchangeFailedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ExchangeView exchangeView : mViews) {
            exchangeView.showExchangeError(error);
        }

        mViewCommands.afterApply(exchangeFailedCommand);
    }

    @Override
    public void onExchangeSuccess() {
        ExchangeSuccessCommand exchangeSuccessCommand = new ExchangeSuccessCommand();
        mViewCommands.beforeApply(exchangeSuccessCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ExchangeView exchangeView : mViews) {
            exchangeView.onExchangeSuccess();
        }

        mViewCommands.afterApply(exchangeSuccessCommand);
    }

    @Override
    public void showRechargeRemind() {
        ShowRechargeRemindCommand showRechargeRemindCommand = new ShowRechargeRemindCommand();
        mViewCommands.beforeApply(showRechargeRemindCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ExchangeView exchangeView : mViews) {
            exchangeView.showRechargeRemind();
        }

        mViewCommands.afterApply(showRechargeRemindCommand);
    }

    @Override
    public void onInputValid() {
        EnableInputCommand enableInputCommand = new EnableInputCommand();
        mViewCommands.beforeApply(enableInputCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ExchangeView exchangeView : mViews) {
            exchangeView.onInputValid();
        }

        mViewCommands.afterApply(enableInputCommand);
    }

    /**
     * showDialog, showMessageDialog, showToast and showToastRes implement the MessageView part of
     * ExchangeView with the same pattern.
     */
    @Override
    public void showDialog(int code) {
        ShowDialogCodeCommand showDialogCodeCommand = new ShowDialogCodeCommand(code);
        mViewCommands.beforeApply(showDialogCodeCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ExchangeView exchangeView : mViews) {
            exchangeView.showDialog(code);
        }

        mViewCommands.afterApply(showDialogCodeCommand);
    }

    @Override
    public void showMessageDialog(String message) {
        ShowDialogMessageCommand showDialogMessageCommand = new ShowDialogMessageCommand(message);
        mViewCommands.beforeApply(showDialogMessageCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ExchangeView exchangeView : mViews) {
            exchangeView.showMessageDialog(message);
        }

        mViewCommands.afterApply(showDialogMessageCommand);
    }

    @Override
    public void showToast(String msg) {
        ShowToastMessageCommand showToastMessageCommand = new ShowToastMessageCommand(msg);
        mViewCommands.beforeApply(showToastMessageCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ExchangeView exchangeView : mViews) {
            exchangeView.showToast(msg);
        }
        mViewCommands.afterApply(showToastMessageCommand);
    }

    @Override
    public void showToastRes(int msgRes) {
        ShowToastCodeCommand showToastCodeCommand = new ShowToastCodeCommand(msgRes);
        mViewCommands.beforeApply(showToastCodeCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ExchangeView exchangeView : mViews) {
            exchangeView.showToastRes(msgRes);
        }
        mViewCommands.afterApply(showToastCodeCommand);
    }

    /**
     * Holds the arguments needed to repeat showLevels on a view that attaches later.
     */
    public class UpdateLevelDataCommand extends ViewCommand<ExchangeView> {

        public final List<StockExchangeLevelBean> sellLevels;
        public final List<StockExchangeLevelBean> buyLevels;

        UpdateLevelDataCommand(List<StockExchangeLevelBean> sell, List<StockExchangeLevelBean> buy) {
            // The first argument is the command tag, and the second is the strategy class that
            // decides how the queue stores the command.
            super("updateLevelData", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            sellLevels = sell;
            buyLevels = buy;
        }

        @Override
        public void apply(ExchangeView view) {
            view.showLevels(sellLevels, buyLevels);
        }
    }

    /**
     * Keeps the error text so a later view gets the same message.
     */
    public class ExchangeFailedCommand extends ViewCommand<ExchangeView> {

        public final String message;

        ExchangeFailedCommand(String error) {
            super("exchangeFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            message = error;
        }

        @Override
        public void apply(ExchangeView view) {
            view.showExchangeError(message);
        }
    }

    /**
     * Carries no data; apply just repeats the success callback.
     */
    public class ExchangeSuccessCommand extends ViewCommand<ExchangeView> {

        ExchangeSuccessCommand() {
            super("exchangeSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(ExchangeView view) {
            view.onExchangeSuccess();
        }
    }

    public class ShowRechargeRemindCommand extends ViewCommand<ExchangeView> {

        ShowRechargeRemindCommand() {
            super("showRechargeRemind", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(ExchangeView view) {
            view.showRechargeRemind();
        }
    }

    public class EnableInputCommand extends ViewCommand<ExchangeView> {

        EnableInputCommand() {
            // The tag "inputValueEnable" differs from the method this command replays,
            // onInputValid.
            super("inputValueEnable", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(ExchangeView view) {
            view.onInputValid();
        }
    }

    public class ShowToastMessageCommand extends ViewCommand<ExchangeView> {
        public final String message;

        ShowToastMessageCommand(String message) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ExchangeView view) {
            view.showToast(message);
        }
    }

    /**
     * Shares the tag showToast with ShowToastMessageCommand and differs only in calling
     * showToastRes with a resource code.
     */
    public class ShowToastCodeCommand extends ViewCommand<ExchangeView> {
        public final int code;

        ShowToastCodeCommand(int code) {
            super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(ExchangeView view) {
            view.showToastRes(code);
        }
    }

    public class ShowDialogMessageCommand extends ViewCommand<ExchangeView> {
        public final String message;

        ShowDialogMessageCommand(String message) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ExchangeView view) {
            view.showMessageDialog(message);
        }
    }

    /**
     * Shares the tag showDialog with ShowDialogMessageCommand and differs only in calling
     * showDialog with a code instead of text.
     */
    public class ShowDialogCodeCommand extends ViewCommand<ExchangeView> {
        public final int code;

        ShowDialogCodeCommand(int code) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(ExchangeView view) {
            view.showDialog(code);
        }
    }
}
