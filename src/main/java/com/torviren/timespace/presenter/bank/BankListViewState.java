package com.torviren.timespace.presenter.bank;

import com.arellomobile.mvp.a.a_2;
import com.torviren.timespace.model.bean.resp.BankInfoListResp;

import java.util.List;

public class BankListViewState extends a_2<BankListView> implements BankListView{

    @Override
    public void showEmpty() {
        BankEmptyCommand bankEmptyCommand = new BankEmptyCommand();
        // a_4.a runs before the b check, so it happens even when no view is looped over.
        a_4.a(bankEmptyCommand);
        // With b null or empty this returns early, and a_4.b is skipped for this command.
        if (b == null || b.isEmpty()) {
            return;
        }
        for (BankListView view : b) {
            view.showEmpty();
        }
        a_4.b(bankEmptyCommand);
    }

    @Override
    public void showBankList(List<BankInfoListResp.DataBean.RowsBean> cards) {
        // The command keeps this list reference, so changes to cards made after this call show up
        // when its a method runs.
        UpdateBankListCommand updateBankCardCommand = new UpdateBankListCommand(cards);
        a_4.a(updateBankCardCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (BankListView view : b) {
            view.showBankList(cards);
        }
        a_4.b(updateBankCardCommand);

    }

    @Override
    public void showError(String errorMsg) {
        // The message is stored in the command, so its a method passes the same text to each view.
        BankListFailedCommand bankListFailedCommand = new BankListFailedCommand(errorMsg);
        a_4.a(bankListFailedCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (BankListView view : b) {
            view.showError(errorMsg);
        }
        a_4.b(bankListFailedCommand);
    }

    public class BankEmptyCommand extends com.arellomobile.mvp.a.b<BankListView>{
        BankEmptyCommand() {
            super("bankEmpty", com.arellomobile.mvp.a.a.a.class);
        }

        @Override
        public void a(BankListView mvpView) {
            mvpView.showEmpty();
        }

    }

    /**
     * Holds the list exactly as given; the constructor makes no copy.
     */
    public class UpdateBankListCommand extends com.arellomobile.mvp.a.b<BankListView>{
        public final List<BankInfoListResp.DataBean.RowsBean> banks;
        UpdateBankListCommand(List<BankInfoListResp.DataBean.RowsBean> banks) {
            super("updateBankList", com.arellomobile.mvp.a.a.a.class);
            this.banks = banks;
        }

        @Override
        public void a(BankListView mvpView) {
            mvpView.showBankList(banks);
        }

    }

    public class BankListFailedCommand extends com.arellomobile.mvp.a.b<BankListView>{
        public final String message;
        BankListFailedCommand(String message) {
            super("bankListFailed", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(BankListView mvpView) {
            mvpView.showError(message);
        }

    }

}
