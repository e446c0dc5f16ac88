/*
 * Connects the fragment's two presenter fields to Moxy. getPresenterFields returns one
 * PresenterField per presenter. Each field creates a new presenter in providePresenter and writes
 * it into the fragment's package-visible field in bind. Both fields use the LOCAL type and a null
 * presenter id.
 */
package com.torviren.timespace.function.user.paypassword;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordPresenter;

import java.util.ArrayList;
import java.util.List;

public class ResetPayPasswordPresenterBinder extends PresenterBinder<ResetPayPasswordFragment> {
    @Override
    public List<PresenterField<ResetPayPasswordFragment>> getPresenterFields() {
        // The capacity matches the two binders added below.
        List<PresenterField<ResetPayPasswordFragment>> binders = new ArrayList<>(2);
        binders.add(new PasswordPresenterBinder());
        binders.add(new KeyPresenterBinder());
        return binders;
    }

    public class PasswordPresenterBinder extends PresenterField<ResetPayPasswordFragment> {
        public PasswordPresenterBinder() {
            // The tag string differs from the fragment field payPasswordPresenter; bind is what
            // actually assigns that field.
            super("mPasswordPresenter", PresenterType.LOCAL, null, PayPasswordPresenter.class);
        }

        @Override
        public void bind(ResetPayPasswordFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter below always returns a PayPasswordPresenter.
            target.payPasswordPresenter = (PayPasswordPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ResetPayPasswordFragment target) {
            return new PayPasswordPresenter();
        }
    }

    public class KeyPresenterBinder extends PresenterField<ResetPayPasswordFragment> {
        public KeyPresenterBinder() {
            // The tag string identifies this presenter to Moxy; the fragment field it fills is
            // keyPresenter.
            super("mKeyPresenter", PresenterType.LOCAL, null, KeyPresenter.class);
        }

        @Override
        public void bind(ResetPayPasswordFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter below always returns a KeyPresenter.
            target.keyPresenter = (KeyPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ResetPayPasswordFragment target) {
            return new KeyPresenter();
        }
    }
}
