package com.torviren.timespace.function.user.register;

import com.arellomobile.mvp.f;
import com.arellomobile.mvp.i;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.a;
import com.torviren.timespace.presenter.k.KeyPresenter;
import com.torviren.timespace.presenter.sms.VerifyCodePresenter;
import com.torviren.timespace.presenter.subscription.SubscribePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives one binder per presenter field of RegisterFragment. Each binder creates a new presenter
 * and assigns it to its field.
 */
public class RegisterPresentersBinder extends i<RegisterFragment> {
    @Override
    public List<a<RegisterFragment>> a() {
      // Capacity 4 matches the four binders added below.
      List<a<RegisterFragment>> presenters = new ArrayList<>(4);
      
      presenters.add(new PushTagPresenterBinder());
      presenters.add(new SmsPresenterBinder());
      presenters.add(new RegisterPresenterBinder());
      presenters.add(new KeyPresenterBinder());
      
      return presenters;
    }
    
    public class PushTagPresenterBinder extends a<RegisterFragment> {
      public PushTagPresenterBinder() {
        super("mPushTagPresenter", PresenterType.LOCAL, null, SubscribePresenter.class);
      }
      
      @Override
      public f<?> b(RegisterFragment delegate) {
        return createPushTagPresenter(delegate);
      }

      public f<?> createPushTagPresenter(RegisterFragment delegate) {
        return new SubscribePresenter();
      }

      @Override
      public void a(RegisterFragment delegate, f presenter) {
        // The cast throws ClassCastException if the presenter passed in is not a
        // SubscribePresenter. The same applies to each binder below with its own type.
        delegate.pushTagPresenter = (SubscribePresenter) presenter;
      }
    }
    
    public class SmsPresenterBinder extends a<RegisterFragment> {
      public SmsPresenterBinder() {
        super("mSmsPresenter", PresenterType.LOCAL, null, VerifyCodePresenter.class);
      }
      
      @Override
      public f<?> b(RegisterFragment delegate) {
        return createSmsPresenter(delegate);
      }

      public f<?> createSmsPresenter(RegisterFragment delegate) {
        return new VerifyCodePresenter();
      }

      @Override
      public void a(RegisterFragment delegate, f presenter) {
        delegate.smsPresenter = (VerifyCodePresenter) presenter;
      }
    }
    
    public class RegisterPresenterBinder extends a<RegisterFragment> {
      public RegisterPresenterBinder() {
        // This binder's tag is "mPresenter", while the field it fills is registerPresenter.
        super("mPresenter", PresenterType.LOCAL, null, RegisterPresenter.class);
      }
      
      @Override
      public f<?> b(RegisterFragment delegate) {
        return createRegisterPresenter(delegate);
      }

      public f<?> createRegisterPresenter(RegisterFragment delegate) {
        return new RegisterPresenter();
      }

      @Override
      public void a(RegisterFragment delegate, f presenter) {
        delegate.registerPresenter = (RegisterPresenter) presenter;
      }
    }
    
    public class KeyPresenterBinder extends a<RegisterFragment> {
      public KeyPresenterBinder() {
        super("mKeyPresenter", PresenterType.LOCAL, null, KeyPresenter.class);
      }
      
      @Override
      public f<?> b(RegisterFragment delegate) {
        return createKeyPresenter(delegate);
      }

      public f<?> createKeyPresenter(RegisterFragment delegate) {
        return new KeyPresenter();
      }

      @Override
      public void a(RegisterFragment delegate, f presenter) {
        delegate.keyPresenter = (KeyPresenter) presenter;
      }
    }
}
