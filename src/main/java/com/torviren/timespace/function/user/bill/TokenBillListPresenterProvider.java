/*
 * Supplies TokenBillListFragment's presenter for the Moxy MVP library. It declares one LOCAL field
 * with no tag. That field's binder builds a new TokenBillPresenter when asked, then casts it and
 * stores it in the fragment's presenter field, the one that reloadList and loadMoreList call.
 */
package com.torviren.timespace.function.user.bill;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.account.TokenBillPresenter;

import java.util.ArrayList;
import java.util.List;

public class TokenBillListPresenterProvider extends PresenterBinder<TokenBillListFragment> {

    @Override
    public List<PresenterField<TokenBillListFragment>> getPresenterFields() {
        List<PresenterField<TokenBillListFragment>> list = new ArrayList<>(1);
        list.add(new TokenBillViewPresenterBinder());
        return list;
    }


    public class TokenBillViewPresenterBinder extends PresenterField {

        public TokenBillViewPresenterBinder() {
            // The name string only labels the PresenterField; setPresenter below is what performs
            // the assignment.
            super("mTokenBillViewPresenter", PresenterType.LOCAL, null, TokenBillPresenter.class);
        }

        @Override
        public void bind(Object view, MvpPresenter presenter) {
            setPresenter((TokenBillListFragment) view, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object delegateView) {
            // The delegate view is cast but not otherwise used, and every request yields a new
            // presenter.
            return newPresenter((TokenBillListFragment) delegateView);
        }

        public void setPresenter(TokenBillListFragment view, MvpPresenter presenter) {
            view.presenter = (TokenBillPresenter) presenter;
        }

        public MvpPresenter<?> newPresenter(TokenBillListFragment delegateView) {
            return new TokenBillPresenter();
        }
    }
}
