/*
 * Supplies Moxy with the single presenter field of VerifyPhoneNumFragment. getPresenterFields
 * returns one PresenterField, tagged presenter and declared LOCAL with a null presenter id. Its
 * providePresenter builds a new BankCardPresenter, which bind casts into the fragment.
 */
package com.torviren.timespace.function.user.mine.safesetting;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.bankcard.BankCardPresenter;
import java.util.ArrayList;
import java.util.List;

/**
 * Moxy binder that creates a BankCardPresenter and assigns it straight into the fragment's
 * presenter field.
 */
public class VerifyPhoneNumPresenterBinder extends PresenterBinder<VerifyPhoneNumFragment> {

  public class PresenterFieldBinder extends PresenterField<VerifyPhoneNumFragment> {
    public PresenterFieldBinder() {
      // bind casts to BankCardPresenter, so providePresenter must keep returning that class or the
      // cast throws ClassCastException.
      super("presenter", PresenterType.LOCAL, null, BankCardPresenter.class);
    }

    @Override
    public void bind(VerifyPhoneNumFragment target, MvpPresenter presenter) {
      target.presenter = (BankCardPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(VerifyPhoneNumFragment delegated) {
      return new BankCardPresenter();
    }
  }

  @Override
  public List<PresenterField<VerifyPhoneNumFragment>> getPresenterFields() {
    List<PresenterField<VerifyPhoneNumFragment>> presenterBinders = new ArrayList<>(1);
    presenterBinders.add(new PresenterFieldBinder());
    return presenterBinders;
  }
}
