/*
 * Moxy binder for WithdrawalsFragment with two LOCAL presenters, a BankCardListPresenter and a
 * PayPasswordCheckPresenter. getPresenterFields lists the bank-card binding first, then the
 * password one. Each binding builds its presenter in providePresenter, and bind casts it into the
 * matching fragment field.
 */
package com.torviren.timespace.function.withdrawals;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.bank.BankCardListPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckPresenter;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalsFragmentPresenterBinder extends PresenterBinder<WithdrawalsFragment> {
  @Override
  public List<PresenterField<WithdrawalsFragment>> getPresenterFields() {
    List<PresenterField<WithdrawalsFragment>> list = new ArrayList<PresenterField<WithdrawalsFragment>>(2);
    list.add(new BankCardListPresenterBinding());
    list.add(new PayPasswordCheckPresenterBinding());
    return list;
  }

  public class BankCardListPresenterBinding extends PresenterField<WithdrawalsFragment> {
    @Override
    public void bind(WithdrawalsFragment target, MvpPresenter presenter) {
      target.bankCardPresenter = (BankCardListPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(WithdrawalsFragment target) {
      return new BankCardListPresenter();
    }

    public BankCardListPresenterBinding() {
      // Tagged bankCardPresenter, the same name as the field bind writes. The same presenter class
      // is tagged presenter in BankCardListFragment's binder.
      super("bankCardPresenter", PresenterType.LOCAL, null, BankCardListPresenter.class);
    }
  }

  public class PayPasswordCheckPresenterBinding extends PresenterField<WithdrawalsFragment> {
    @Override
    public void bind(WithdrawalsFragment target, MvpPresenter presenter) {
      target.presenter = (PayPasswordCheckPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(WithdrawalsFragment target) {
      return new PayPasswordCheckPresenter();
    }

    public PayPasswordCheckPresenterBinding() {
      // Here the tag presenter stands for the pay-password presenter. bind writes it into the
      // fragment's presenter field, not into bankCardPresenter.
      super("presenter", PresenterType.LOCAL, null, PayPasswordCheckPresenter.class);
    }
  }
}
