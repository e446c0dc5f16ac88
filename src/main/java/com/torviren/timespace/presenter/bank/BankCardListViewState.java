package com.torviren.timespace.presenter.bank;

import com.arellomobile.mvp.a.a_2;
import com.torviren.timespace.model.bean.resp.BankInfoResp;

import java.util.List;

public class BankCardListViewState extends a_2<BankCardListView> implements BankCardListView{

    @Override
    public void showBankCards(List<BankInfoResp.DataBean> cards) {
        // The command keeps this list reference, so changes to cards made after this call show up
        // when its a method runs.
        UpdateBankCardCommand updateBankCardCommand = new UpdateBankCardCommand(cards);
        // a_4.a runs before the b check, so it happens even when no view is looped over.
        a_4.a(updateBankCardCommand);
        // With b null or empty this returns early, and a_4.b is skipped for this command.
        if (b == null || b.isEmpty()) {
            return;
        }
        for (BankCardListView view : b) {
            view.showBankCards(cards);
        }
        a_4.b(updateBankCardCommand);
    }

    @Override
    public void showEmpty() {
        BankCardEmptyCommand bankCardEmptyCommand = new BankCardEmptyCommand();
        a_4.a(bankCardEmptyCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (BankCardListView view : b) {
            view.showEmpty();
        }
        a_4.b(bankCardEmptyCommand);
    }

    @Override
    public void showError(String errorMsg) {
        // The message is stored in the command, so its a method passes the same text to each view.
        BankCardListFailedCommand bankCardListFailedCommand = new BankCardListFailedCommand(errorMsg);
        a_4.a(bankCardListFailedCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (BankCardListView view : b) {
            view.showError(errorMsg);
        }
        a_4.b(bankCardListFailedCommand);
    }

    public class BankCardEmptyCommand extends com.arellomobile.mvp.a.b<BankCardListView>{
        BankCardEmptyCommand() {
            super("bankCardEmpty", com.arellomobile.mvp.a.a.a.class);
        }

        @Override
        public void a(BankCardListView mvpView) {
            mvpView.showEmpty();
        }

    }

    public class UpdateBankCardCommand extends com.arellomobile.mvp.a.b<BankCardListView>{
        /**
         * Holds the list exactly as given; the constructor makes no copy.
         */
        public final List<BankInfoResp.DataBean> cards;
        UpdateBankCardCommand(List<BankInfoResp.DataBean> cards) {
            super("updateBankCard", com.arellomobile.mvp.a.a.a.class);
            this.cards = cards;
        }

        @Override
        public void a(BankCardListView mvpView) {
            mvpView.showBankCards(cards);
        }

    }

    public class BankCardListFailedCommand extends com.arellomobile.mvp.a.b<BankCardListView>{
        public final String message;
        BankCardListFailedCommand(String message) {
            super("bankCardListFailed", com.arellomobile.mvp.a.a.a.class);
            this.message = message;
        }

        @Override
        public void a(BankCardListView mvpView) {
            mvpView.showError(message);
        }

    }

}
