/*
 * Tells the Moxy MVP library how to give TokenBillDetailFragment its presenter. getPresenterFields
 * lists a single field. Its binder creates a new TokenBillDetailPresenter on request and, on bind,
 * casts it and writes it into the fragment's presenter field.
 */
package com.torviren.timespace.function.user.bill;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.account.TokenBillDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class TokenBillDetailPresenterProvider extends PresenterBinder<TokenBillDetailFragment> {

    @Override
    public List<PresenterField<TokenBillDetailFragment>> getPresenterFields() {
        List<PresenterField<TokenBillDetailFragment>> list = new ArrayList<>(1);
        list.add(new BillDetailPresenterBinder());
        return list;
    }


    public class BillDetailPresenterBinder extends PresenterField {

        public BillDetailPresenterBinder() {
            // LOCAL type with no tag. The name string is only passed to PresenterField;
            // setPresenter below is what writes the fragment field named presenter.
            super("mBillDetailPresenter", PresenterType.LOCAL, null, TokenBillDetailPresenter.class);
        }

        @Override
        public void bind(Object view, MvpPresenter presenter) {
            setPresenter((TokenBillDetailFragment) view, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object delegateView) {
            return newPresenter((TokenBillDetailFragment) delegateView);
        }

        public void setPresenter(TokenBillDetailFragment view, MvpPresenter presenter) {
            // The cast relies on the library handing back the presenter that newPresenter created.
            view.presenter = (TokenBillDetailPresenter) presenter;
        }

        public MvpPresenter<?> newPresenter(TokenBillDetailFragment delegateView) {
            return new TokenBillDetailPresenter();
        }
    }
}
