package com.torviren.timespace.presenter.bank;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.torviren.timespace.model.bean.resp.BankInfoListResp;

import java.util.List;

public class BankListViewState extends MvpViewState<BankListView> implements BankListView{

    @Override
    public void showEmpty() {
        BankEmptyCommand bankEmptyCommand = new BankEmptyCommand();
        // mViewCommands.beforeApply runs before the mViews check, so it happens even when no view
        // is looped over.
        mViewCommands.beforeApply(bankEmptyCommand);
        // With mViews null or empty this returns early, and mViewCommands.afterApply is skipped for
        // this command.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (BankListView view : mViews) {
            view.showEmpty();
        }
        mViewCommands.afterApply(bankEmptyCommand);
    }

    @Override
    public void showBankList(List<BankInfoListResp.DataBean.RowsBean> cards) {
        // The command keeps this list reference, so changes to cards made after this call show up
        // when its apply method runs.
        UpdateBankListCommand updateBankCardCommand = new UpdateBankListCommand(cards);
        mViewCommands.beforeApply(updateBankCardCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (BankListView view : mViews) {
            view.showBankList(cards);
        }
        mViewCommands.afterApply(updateBankCardCommand);

    }

    @Override
    public void showError(String errorMsg) {
        // The message is stored in the command, so its apply method passes the same text to each
        // view.
        BankListFailedCommand bankListFailedCommand = new BankListFailedCommand(errorMsg);
        mViewCommands.beforeApply(bankListFailedCommand);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (BankListView view : mViews) {
            view.showError(errorMsg);
        }
        mViewCommands.afterApply(bankListFailedCommand);
    }

    public class BankEmptyCommand extends com.arellomobile.mvp.viewstate.ViewCommand<BankListView>{
        BankEmptyCommand() {
            super("bankEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(BankListView mvpView) {
            mvpView.showEmpty();
        }

    }

    /**
     * Holds the list exactly as given; the constructor makes no copy.
     */
    public class UpdateBankListCommand extends com.arellomobile.mvp.viewstate.ViewCommand<BankListView>{
        public final List<BankInfoListResp.DataBean.RowsBean> banks;
        UpdateBankListCommand(List<BankInfoListResp.DataBean.RowsBean> banks) {
            super("updateBankList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.banks = banks;
        }

        @Override
        public void apply(BankListView mvpView) {
            mvpView.showBankList(banks);
        }

    }

    public class BankListFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<BankListView>{
        public final String message;
        BankListFailedCommand(String message) {
            super("bankListFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BankListView mvpView) {
            mvpView.showError(message);
        }

    }

}
