/*
 * Tells the MVP framework which presenters AddBankCardFragment holds and how to create and inject
 * them. getPresenterFields returns one PresenterField per presenter, with the add-bank presenter
 * first and the user presenter second. The framework calls providePresenter to build a presenter
 * and bind to store it in the fragment. Both fields are LOCAL, so each fragment instance gets its
 * own presenters rather than sharing global ones.
 */
package com.torviren.timespace.function.user.bank;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.account.UserPresenter;
import com.torviren.timespace.presenter.bank.AddBankPresenter;

import java.util.ArrayList;
import java.util.List;

public class AddBankCardPresenterBinder extends PresenterBinder<AddBankCardFragment> {
  @Override
  public List<PresenterField<AddBankCardFragment>> getPresenterFields() {
    PresenterField presenterBinder1 = new AddBankPresenterBinding();
    PresenterField presenterBinder0 = new UserPresenterBinding();
    List<PresenterField<AddBankCardFragment>> list = new ArrayList<PresenterField<AddBankCardFragment>>(2);
    list.add(presenterBinder1);
    list.add(presenterBinder0);
    return list;
  }

  public class AddBankPresenterBinding extends PresenterField<AddBankCardFragment> {
    @Override
    public void bind(AddBankCardFragment target, MvpPresenter presenter) {
      // The cast relies on the framework handing back the presenter built by providePresenter
      // below.
      target.presenter = (AddBankPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(AddBankCardFragment target) {
      return new AddBankPresenter();
    }

    public AddBankPresenterBinding() {
      // Arguments are the tag, the LOCAL scope, no presenter id, and the presenter class used for
      // the cast above.
      super("mAddBankCardPresenter", PresenterType.LOCAL, null, AddBankPresenter.class);
    }
  }

  public class UserPresenterBinding extends PresenterField<AddBankCardFragment> {
    @Override
    public void bind(AddBankCardFragment target, MvpPresenter presenter) {
      target.userPresenter = (UserPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(AddBankCardFragment target) {
      return new UserPresenter();
    }

    public UserPresenterBinding() {
      super("userPresenter", PresenterType.LOCAL, null, UserPresenter.class);
    }
  }
}
