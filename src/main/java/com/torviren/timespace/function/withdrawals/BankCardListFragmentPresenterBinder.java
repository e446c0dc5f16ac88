/*
 * Moxy binder for BankCardListFragment with one LOCAL presenter. getPresenterFields returns a
 * single binding that builds a new BankCardListPresenter and casts it into the fragment's
 * presenter field.
 */
package com.torviren.timespace.function.withdrawals;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.bank.BankCardListPresenter;

import java.util.ArrayList;
import java.util.List;

public class BankCardListFragmentPresenterBinder extends PresenterBinder<BankCardListFragment> {
  @Override
  public List<PresenterField<BankCardListFragment>> getPresenterFields() {
    List<PresenterField<BankCardListFragment>> list = new ArrayList<PresenterField<BankCardListFragment>>(1);
    list.add(new BankCardListPresenterBinding());
    return list;
  }

  public class BankCardListPresenterBinding extends PresenterField<BankCardListFragment> {
    @Override
    public void bind(BankCardListFragment target, MvpPresenter presenter) {
      target.presenter = (BankCardListPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(BankCardListFragment target) {
      return new BankCardListPresenter();
    }

    public BankCardListPresenterBinding() {
      // Uses the tag presenter with no presenter id. The class given here matches both the object
      // providePresenter builds and the cast in bind.
      super("presenter", PresenterType.LOCAL, null, BankCardListPresenter.class);
    }
  }
}
