/*
 * Tells the Moxy MVP library how to create and inject the two presenters of SetPasswordFragment.
 * getPresenterFields returns one PresenterField per presenter, key first and user second. For each
 * field, providePresenter builds a new presenter, and bind writes it into the fragment's
 * keyPresenter or userPresenter field. Both bind and providePresenter cast the delegate, so any
 * delegate that is not a SetPasswordFragment throws ClassCastException.
 */
package com.torviren.timespace.function.user.mine.info;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.account.UserPresenter;
import com.torviren.timespace.presenter.key.KeyPresenter;

import java.util.ArrayList;
import java.util.List;

public class SetPasswordPresenterBinder extends PresenterBinder<SetPasswordFragment> {

    @Override
    public List<PresenterField<SetPasswordFragment>> getPresenterFields() {
        // Capacity 2 matches the two fields added below.
        List<PresenterField<SetPasswordFragment>> presenters = new ArrayList<>(2);
        presenters.add(new KeyPresenterBinder());
        presenters.add(new UserPresenterBinder());
        return presenters;
    }

    public class KeyPresenterBinder extends PresenterField {

        public KeyPresenterBinder() {
            // Passes a field name, the LOCAL presenter type, a null tag and the presenter class to
            // PresenterField.
            super("mKeyPresenter", PresenterType.LOCAL, null, KeyPresenter.class);
        }

        @Override
        public void bind(Object delegate, MvpPresenter presenter) {
            setPresenter((SetPasswordFragment) delegate, presenter);
        }

        public void setPresenter(SetPasswordFragment fragment, MvpPresenter presenter) {
            // The cast throws if the library hands over a presenter that is not a KeyPresenter.
            fragment.keyPresenter = (KeyPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(Object delegate) {
            return createPresenter((SetPasswordFragment) delegate);
        }

        public MvpPresenter<?> createPresenter(SetPasswordFragment fragment) {
            // Each call returns a fresh instance, and the fragment argument is not read.
            return new KeyPresenter();
        }
    }

    public class UserPresenterBinder extends PresenterField {

        public UserPresenterBinder() {
            // Same arguments as the key binder, for UserPresenter.
            super("mUserPresenter", PresenterType.LOCAL, null, UserPresenter.class);
        }

        @Override
        public void bind(Object delegate, MvpPresenter presenter) {
            setPresenter((SetPasswordFragment) delegate, presenter);
        }

        public void setPresenter(SetPasswordFragment fragment, MvpPresenter presenter) {
            // The cast throws if the presenter is not a UserPresenter.
            fragment.userPresenter = (UserPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(Object delegate) {
            return createPresenter((SetPasswordFragment) delegate);
        }

        public MvpPresenter<?> createPresenter(SetPasswordFragment fragment) {
            // Returns a new UserPresenter without reading the fragment.
            return new UserPresenter();
        }
    }
}
