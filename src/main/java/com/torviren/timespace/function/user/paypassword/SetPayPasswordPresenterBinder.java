/*
 * Supplies Moxy with the three presenter fields of SetPayPasswordFragment. getPresenterFields
 * lists one PresenterField each for PayPasswordPresenter, KeyPresenter and UserPresenter. Each
 * binder creates a fresh presenter in providePresenter and stores it into the matching
 * package-visible fragment field in bind. All three use the LOCAL type and a null presenter id.
 */
package com.torviren.timespace.function.user.paypassword;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.account.UserPresenter;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordPresenter;

import java.util.ArrayList;
import java.util.List;

public class SetPayPasswordPresenterBinder extends PresenterBinder<SetPayPasswordFragment> {
    @Override
    public List<PresenterField<SetPayPasswordFragment>> getPresenterFields() {
        // The capacity matches the three binders added below.
        List<PresenterField<SetPayPasswordFragment>> binders = new ArrayList<>(3);
        binders.add(new PayPasswordPresenterBinder());
        binders.add(new KeyPresenterBinder());
        binders.add(new UserPresenterBinder());
        return binders;
    }

    public class UserPresenterBinder extends PresenterField<SetPayPasswordFragment> {
        public UserPresenterBinder() {
            // The tag string identifies this presenter to Moxy; bind is what fills the fragment's
            // userPresenter field.
            super("mUserPresenter", PresenterType.LOCAL, null, UserPresenter.class);
        }

        @Override
        public void bind(SetPayPasswordFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter below always returns a UserPresenter.
            target.userPresenter = (UserPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SetPayPasswordFragment target) {
            return new UserPresenter();
        }
    }

    public class KeyPresenterBinder extends PresenterField<SetPayPasswordFragment> {
        public KeyPresenterBinder() {
            super("mKeyPresenter", PresenterType.LOCAL, null, KeyPresenter.class);
        }

        @Override
        public void bind(SetPayPasswordFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter below always returns a KeyPresenter.
            target.keyPresenter = (KeyPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SetPayPasswordFragment target) {
            return new KeyPresenter();
        }
    }

    public class PayPasswordPresenterBinder extends PresenterField<SetPayPasswordFragment> {
        public PayPasswordPresenterBinder() {
            super("mPayPasswordPresenter", PresenterType.LOCAL, null, PayPasswordPresenter.class);
        }

        @Override
        public void bind(SetPayPasswordFragment target, MvpPresenter presenter) {
            // The cast holds because providePresenter below always returns a PayPasswordPresenter.
            target.payPasswordPresenter = (PayPasswordPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SetPayPasswordFragment target) {
            return new PayPasswordPresenter();
        }
    }
}
