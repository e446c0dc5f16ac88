/*
 * Registers ForgotPasswordFragment's three presenter fields with Moxy. getPresenterFields returns
 * binders for FindBackPresenter, VerifyCodePresenter and KeyPresenter. Each binder creates a new
 * presenter in providePresenter and writes it into the fragment's package-visible field in bind.
 * All three use the LOCAL type and a null presenter id.
 */
package com.torviren.timespace.function.user.pwd;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.function.user.findback.FindBackPresenter;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.sms.VerifyCodePresenter;

import java.util.ArrayList;
import java.util.List;

public class ForgotPasswordPresenterBinder extends PresenterBinder<ForgotPasswordFragment> {
    @Override
    public List<PresenterField<ForgotPasswordFragment>> getPresenterFields() {
        // The capacity matches the three binders added below.
        List<PresenterField<ForgotPasswordFragment>> list = new ArrayList<>(3);
        list.add(new FindBackPresenterBinder());
        list.add(new SmsPresenterBinder());
        list.add(new KeyPresenterBinder());
        return list;
    }

    public class SmsPresenterBinder extends PresenterField<ForgotPasswordFragment> {
        public SmsPresenterBinder() {
            super("mSmsPresenter", PresenterType.LOCAL, null, VerifyCodePresenter.class);
        }

        @Override
        public void bind(ForgotPasswordFragment target, MvpPresenter presenter) {
            // smsPresenter must be bound before onCreateView, which calls attachActivity on it.
            target.smsPresenter = (VerifyCodePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ForgotPasswordFragment target) {
            return new VerifyCodePresenter();
        }
    }

    public class FindBackPresenterBinder extends PresenterField<ForgotPasswordFragment> {
        public FindBackPresenterBinder() {
            // The tag here is "mPresenter", while the field that bind fills is forgotPresenter.
            super("mPresenter", PresenterType.LOCAL, null, FindBackPresenter.class);
        }

        @Override
        public void bind(ForgotPasswordFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter below always returns a FindBackPresenter.
            target.forgotPresenter = (FindBackPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ForgotPasswordFragment target) {
            return new FindBackPresenter();
        }
    }

    public class KeyPresenterBinder extends PresenterField<ForgotPasswordFragment> {
        public KeyPresenterBinder() {
            super("mKeyPresenter", PresenterType.LOCAL, null, KeyPresenter.class);
        }

        @Override
        public void bind(ForgotPasswordFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter below always returns a KeyPresenter.
            target.keyPresenter = (KeyPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ForgotPasswordFragment target) {
            return new KeyPresenter();
        }
    }
}
