/*
 * Tells the MVP library which four presenters a LoginFragment has, how to create each one and
 * which fragment field receives it. getPresenterFields returns one entry per presenter. For each
 * entry the library calls providePresenter to create the presenter and bind to assign it to the
 * fragment. All four entries are LOCAL and have a null tag.
 */
package com.torviren.timespace.function.user.login;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.subscription.SubscribePresenter;
import com.torviren.timespace.presenter.sms.VerifyCodePresenter;

import java.util.ArrayList;
import java.util.List;

public class LoginPresenterBinder extends PresenterBinder<LoginFragment> {
  @Override
  public List<PresenterField<LoginFragment>> getPresenterFields() {
    // The capacity of 4 matches the four entries added below.
    List<PresenterField<LoginFragment>> presenterBinders = new ArrayList<>(4);

    {
      presenterBinders.add(new SmsPresenterBinder());
    }

    {
      presenterBinders.add(new PushTagPresenterBinder());
    }

    {
      presenterBinders.add(new MainPresenterBinder());
    }

    {
      presenterBinders.add(new KeyPresenterBinder());
    }

    return presenterBinders;
  }

  public class SmsPresenterBinder extends PresenterField<LoginFragment> {
    public SmsPresenterBinder() {
      // The first argument is this entry's name; bind below stores the presenter in
      // verifyCodePresenter. The class argument says which presenter type the entry holds.
      super("mSmsPresenter", PresenterType.LOCAL, null, VerifyCodePresenter.class);
    }

    @Override
    public void bind(LoginFragment target, MvpPresenter presenter) {
      // The cast relies on providePresenter below creating this entry's presenter as a
      // VerifyCodePresenter.
      target.verifyCodePresenter = (VerifyCodePresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(LoginFragment target) {
      return new VerifyCodePresenter();
    }
  }

  public class PushTagPresenterBinder extends PresenterField<LoginFragment> {
    public PushTagPresenterBinder() {
      super("mPushTagPresenter", PresenterType.LOCAL, null, SubscribePresenter.class);
    }

    @Override
    public void bind(LoginFragment target, MvpPresenter presenter) {
      target.subscribePresenter = (SubscribePresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(LoginFragment target) {
      return new SubscribePresenter();
    }
  }

  public class MainPresenterBinder extends PresenterField<LoginFragment> {
    public MainPresenterBinder() {
      super("mPresenter", PresenterType.LOCAL, null, LoginPresenter.class);
    }

    @Override
    public void bind(LoginFragment target, MvpPresenter presenter) {
      // Gives the fragment the LoginPresenter that handles the SMS, password and WeChat logins.
      target.loginPresenter = (LoginPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(LoginFragment target) {
      return new LoginPresenter();
    }
  }

  public class KeyPresenterBinder extends PresenterField<LoginFragment> {
    public KeyPresenterBinder() {
      super("mKeyPresenter", PresenterType.LOCAL, null, KeyPresenter.class);
    }

    @Override
    public void bind(LoginFragment target, MvpPresenter presenter) {
      target.keyPresenter = (KeyPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(LoginFragment target) {
      return new KeyPresenter();
    }
  }
}
