/*
 * Lists the three presenters the fragment uses, each as a LOCAL PresenterField. For each one it
 * supplies a factory that creates a new instance and a bind method that writes it into the
 * fragment's package-private field. getPresenterFields returns them in the order reset, SMS, key.
 */
package com.torviren.timespace.function.user.findback;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.PresenterField;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.sms.VerifyCodePresenter;

import java.util.ArrayList;
import java.util.List;

public class FindBackPresenters extends PresenterBinder<FindBackFragment> {
    @Override
    public List<PresenterField<FindBackFragment>> getPresenterFields() {
        // The initial capacity of 3 matches the three bindings added below.
        List<PresenterField<FindBackFragment>> presenters = new ArrayList<PresenterField<FindBackFragment>>(3);
        presenters.add(new FindBackPresenterBinding());
        presenters.add(new SmsPresenterBinding());
        presenters.add(new KeyPresenterBinding());
        return presenters;
    }

	public class SmsPresenterBinding extends PresenterField {
        public SmsPresenterBinding() {
            // The tag string passed here differs from the field name smsPresenter. The field is
            // set only through bind(), not by name.
            super("mSmsPresenter", PresenterType.LOCAL, null, VerifyCodePresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegate) {
            // The delegate is ignored; each call yields a fresh presenter.
            return new VerifyCodePresenter();
        }

        @Override
        public void bind(Object delegate, MvpPresenter presenter) {
            ((FindBackFragment) delegate).smsPresenter = (VerifyCodePresenter) presenter;
        }
    }

	public class KeyPresenterBinding extends PresenterField {
        public KeyPresenterBinding() {
            // The tag differs from the field name keyPresenter here too; assignment happens only
            // in bind().
            super("mKeyPresenter", PresenterType.LOCAL, null, KeyPresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegate) {
            return new KeyPresenter();
        }

        /**
         * The delegate is cast to FindBackFragment, so this binding works only for that fragment.
         */
        @Override
        public void bind(Object delegate, MvpPresenter presenter) {
            ((FindBackFragment) delegate).keyPresenter = (KeyPresenter) presenter;
        }
    }

	public class FindBackPresenterBinding extends PresenterField {
        public FindBackPresenterBinding() {
            // The tag "mPresenter" is not the field name presenter; bind() sets the field
            // directly.
            super("mPresenter", PresenterType.LOCAL, null, FindBackPresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegate) {
            return new FindBackPresenter();
        }

        @Override
        public void bind(Object delegate, MvpPresenter presenter) {
            ((FindBackFragment) delegate).presenter = (FindBackPresenter) presenter;
        }
    }

}
