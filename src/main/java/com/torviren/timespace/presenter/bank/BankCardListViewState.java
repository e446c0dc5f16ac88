package com.torviren.timespace.presenter.bank;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.torviren.timespace.model.bean.resp.BankInfoResp;

import java.util.List;

public class BankCardListViewState extends MvpViewState<BankCardListView> implements BankCardListView{

    @Override
    public void showBankCards(List<BankInfoResp.DataBean> cards) {
        // The command keeps this list reference, so changes to cards made after this call show up
        // when its apply method runs.
        UpdateBankCardCommand updateBankCardCommand = new UpdateBankCardCommand(cards);
        // mViewCommands.beforeApply runs before the mViews check, so it happens even when no view
        // is looped over.
        mViewCommands.beforeApply(updateBankCardCommand);
        // With mViews null or empty this returns early, and mViewCommands.afterApply is skipped for
        // this command.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (BankCardListView view : mViews) {
            view.showBankCards(cards);
        }
        mViewCommands.afterApply(updateBankCardCommand);
    }

    @Override
    public void showEmpty() {
        BankCardEmptyCommand bankCardEmptyCommand = new BankCardEmptyCommand();
        mViewCommands.beforeApply(bankCardEmptyCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (BankCardListView view : mViews) {
            view.showEmpty();
        }
        mViewCommands.afterApply(bankCardEmptyCommand);
    }

    @Override
    public void showError(String errorMsg) {
        // The message is stored in the command, so its apply method passes the same text to each
        // view.
        BankCardListFailedCommand bankCardListFailedCommand = new BankCardListFailedCommand(errorMsg);
        mViewCommands.beforeApply(bankCardListFailedCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (BankCardListView view : mViews) {
            view.showError(errorMsg);
        }
        mViewCommands.afterApply(bankCardListFailedCommand);
    }

    public class BankCardEmptyCommand extends com.arellomobile.mvp.viewstate.ViewCommand<BankCardListView>{
        BankCardEmptyCommand() {
            super("bankCardEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(BankCardListView mvpView) {
            mvpView.showEmpty();
        }

    }

    public class UpdateBankCardCommand extends com.arellomobile.mvp.viewstate.ViewCommand<BankCardListView>{
        /**
         * Holds the list exactly as given; the constructor makes no copy.
         */
        public final List<BankInfoResp.DataBean> cards;
        UpdateBankCardCommand(List<BankInfoResp.DataBean> cards) {
            super("updateBankCard", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.cards = cards;
        }

        @Override
        public void apply(BankCardListView mvpView) {
            mvpView.showBankCards(cards);
        }

    }

    public class BankCardListFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<BankCardListView>{
        public final String message;
        BankCardListFailedCommand(String message) {
            super("bankCardListFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BankCardListView mvpView) {
            mvpView.showError(message);
        }

    }

}
