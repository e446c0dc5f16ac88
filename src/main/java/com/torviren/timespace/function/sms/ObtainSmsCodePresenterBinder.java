/*
 * Supplies the fragment with its VerifyCodePresenter through Moxy presenter binding.
 * getPresenterFields returns a single field descriptor. That descriptor creates a new presenter on
 * request and assigns it to the fragment's presenter field, which the fragment uses in
 * onViewCreated.
 */
package com.torviren.timespace.function.sms;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.sms.VerifyCodePresenter;

import java.util.ArrayList;
import java.util.List;

public class ObtainSmsCodePresenterBinder extends PresenterBinder<ObtainSmsCodeFragment> {

  public class PresenterFieldBinder extends PresenterField<ObtainSmsCodeFragment> {
    public PresenterFieldBinder() {
      // LOCAL scopes the presenter to this view instead of sharing it globally.
      super("mPresenter", PresenterType.LOCAL, null, VerifyCodePresenter.class);
    }

    @Override
    public void bind(com.torviren.timespace.function.sms.ObtainSmsCodeFragment target, MvpPresenter presenter) {
      // The cast holds because providePresenter here returns only a VerifyCodePresenter.
      target.presenter = (com.torviren.timespace.presenter.sms.VerifyCodePresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(com.torviren.timespace.function.sms.ObtainSmsCodeFragment delegated) {
      return new VerifyCodePresenter();
    }
  }

  @Override
  public List<PresenterField<ObtainSmsCodeFragment>> getPresenterFields( ) {
    List<PresenterField<com.torviren.timespace.function.sms.ObtainSmsCodeFragment>> presenterBinders = new ArrayList<>(1);
    presenterBinders.add(new ObtainSmsCodePresenterBinder.PresenterFieldBinder());
    return presenterBinders;
  }
}
