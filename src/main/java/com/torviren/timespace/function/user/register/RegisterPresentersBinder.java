/*
 * Tells the Moxy MVP library how to create and attach RegisterFragment's four presenters.
 * getPresenterFields returns one PresenterField per presenter. Each field is registered as LOCAL
 * with a tag and a presenter class, creates a new instance in providePresenter, and in bind casts
 * the presenter and writes it into the fragment's package-private field. This is what fills
 * pushTagPresenter, smsPresenter, registerPresenter and keyPresenter before the fragment uses
 * them.
 */
package com.torviren.timespace.function.user.register;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.PresenterField;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.sms.VerifyCodePresenter;
import com.torviren.timespace.presenter.subscription.SubscribePresenter;

import java.util.ArrayList;
import java.util.List;

public class RegisterPresentersBinder extends PresenterBinder<RegisterFragment> {
    @Override
    public List<PresenterField<RegisterFragment>> getPresenterFields() {
      // Capacity four matches the four fields added below; Moxy receives them in this list order.
      List<PresenterField<RegisterFragment>> presenters = new ArrayList<>(4);
      
      presenters.add(new PushTagPresenterBinder());
      presenters.add(new SmsPresenterBinder());
      presenters.add(new RegisterPresenterBinder());
      presenters.add(new KeyPresenterBinder());
      
      return presenters;
    }
    
    public class PushTagPresenterBinder extends PresenterField<RegisterFragment> {
      public PushTagPresenterBinder() {
        // The tag, the LOCAL type, the null id and the class identify this presenter to Moxy; the
        // three binders below repeat the same pattern.
        super("mPushTagPresenter", PresenterType.LOCAL, null, SubscribePresenter.class);
      }
      
      @Override
      public MvpPresenter<?> providePresenter(RegisterFragment delegate) {
        return createPushTagPresenter(delegate);
      }

      public MvpPresenter<?> createPushTagPresenter(RegisterFragment delegate) {
        // Each call makes a fresh presenter with no arguments; the fragment passed in is not used.
        return new SubscribePresenter();
      }

      @Override
      public void bind(RegisterFragment delegate, MvpPresenter presenter) {
        // The cast holds for presenters made by providePresenter above, which are always
        // SubscribePresenter.
        delegate.pushTagPresenter = (SubscribePresenter) presenter;
      }
    }
    
    public class SmsPresenterBinder extends PresenterField<RegisterFragment> {
      public SmsPresenterBinder() {
        super("mSmsPresenter", PresenterType.LOCAL, null, VerifyCodePresenter.class);
      }
      
      @Override
      public MvpPresenter<?> providePresenter(RegisterFragment delegate) {
        return createSmsPresenter(delegate);
      }

      public MvpPresenter<?> createSmsPresenter(RegisterFragment delegate) {
        return new VerifyCodePresenter();
      }

      @Override
      public void bind(RegisterFragment delegate, MvpPresenter presenter) {
        delegate.smsPresenter = (VerifyCodePresenter) presenter;
      }
    }
    
    public class RegisterPresenterBinder extends PresenterField<RegisterFragment> {
      public RegisterPresenterBinder() {
        super("mPresenter", PresenterType.LOCAL, null, RegisterPresenter.class);
      }
      
      @Override
      public MvpPresenter<?> providePresenter(RegisterFragment delegate) {
        return createRegisterPresenter(delegate);
      }

      public MvpPresenter<?> createRegisterPresenter(RegisterFragment delegate) {
        return new RegisterPresenter();
      }

      @Override
      public void bind(RegisterFragment delegate, MvpPresenter presenter) {
        // This is the presenter that showKey calls to submit the request.
        delegate.registerPresenter = (RegisterPresenter) presenter;
      }
    }
    
    public class KeyPresenterBinder extends PresenterField<RegisterFragment> {
      public KeyPresenterBinder() {
        super("mKeyPresenter", PresenterType.LOCAL, null, KeyPresenter.class);
      }
      
      @Override
      public MvpPresenter<?> providePresenter(RegisterFragment delegate) {
        return createKeyPresenter(delegate);
      }

      public MvpPresenter<?> createKeyPresenter(RegisterFragment delegate) {
        return new KeyPresenter();
      }

      @Override
      public void bind(RegisterFragment delegate, MvpPresenter presenter) {
        // This is the presenter that requestKey calls; its answer comes back through showKey.
        delegate.keyPresenter = (KeyPresenter) presenter;
      }
    }
}
