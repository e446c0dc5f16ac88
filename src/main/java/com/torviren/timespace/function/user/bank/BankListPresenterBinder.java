/*
 * Registers the single BankListPresenter of BankListFragment with the MVP framework.
 * getPresenterFields returns a one-item list, and that item both creates a new BankListPresenter
 * and stores it in the fragment's presenter field. The LOCAL type scopes the presenter to the
 * fragment instance rather than sharing it.
 */
package com.torviren.timespace.function.user.bank;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.bank.BankListPresenter;

import java.util.ArrayList;
import java.util.List;

public class BankListPresenterBinder extends PresenterBinder<BankListFragment> {
  @Override
  public List<PresenterField<BankListFragment>> getPresenterFields() {
    PresenterField presenterBinder0 = new BankListPresenterBinding();
    List<PresenterField<BankListFragment>> list = new ArrayList<PresenterField<BankListFragment>>(1);
    list.add(presenterBinder0);
    return list;
  }

  public class BankListPresenterBinding extends PresenterField<BankListFragment> {
    @Override
    public void bind(BankListFragment target, MvpPresenter presenter) {
      // This only assigns the field, so the fragment must not use presenter before the framework
      // has bound it.
      target.presenter = (BankListPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(BankListFragment target) {
      return new BankListPresenter();
    }

    public BankListPresenterBinding() {
      super("mBankListPresenter", PresenterType.LOCAL, null, BankListPresenter.class);
    }
  }
}
