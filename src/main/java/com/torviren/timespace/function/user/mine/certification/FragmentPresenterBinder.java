/*
 * Creates and injects the fragment's two presenters for Moxy. getPresenterFields returns one
 * PresenterField per presenter. Each field builds a new presenter in providePresenter and writes
 * it into the fragment's package-private field in bind. That field access is why the binder lives
 * in the fragment's package.
 */
package com.torviren.timespace.function.user.mine.certification;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.account.UserPresenter;

import java.util.ArrayList;
import java.util.List;

public class FragmentPresenterBinder extends PresenterBinder<RealNameCertificationFragment> {
    public FragmentPresenterBinder() {
    }

    @Override
    public List<PresenterField<RealNameCertificationFragment>> getPresenterFields() {
        // The capacity of 2 matches the two bindings. UserPresenter is listed before
        // CertificationPresenter, and this list is the order Moxy receives them in.
        ArrayList<PresenterField<RealNameCertificationFragment>> presenterBindings = new ArrayList<>(2);
        presenterBindings.add(new FragmentPresenterBinder.UserPresenterBinding());
        presenterBindings.add(new FragmentPresenterBinder.CertificationPresenterBinding());
        return presenterBindings;
    }

    public class CertificationPresenterBinding
            extends PresenterField<RealNameCertificationFragment> {
        public CertificationPresenterBinding() {
            // Registered with tag "mPresenter", LOCAL type and a null presenter id. The tag is not
            // the fragment's field name, which is presenter.
            super("mPresenter", PresenterType.LOCAL, (String) null, CertificationPresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(RealNameCertificationFragment delegated) {
            return new CertificationPresenter();
        }

        @Override
        public void bind(RealNameCertificationFragment delegated, MvpPresenter presenter) {
            // The cast matches the CertificationPresenter class passed to super.
            delegated.presenter = (CertificationPresenter) presenter;
        }
    }

    public class UserPresenterBinding
            extends PresenterField<RealNameCertificationFragment> {
        public UserPresenterBinding() {
            // Same setup as the certification binding, with tag "mUserPresenter" and the
            // UserPresenter class.
            super("mUserPresenter", PresenterType.LOCAL, (String) null, UserPresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(RealNameCertificationFragment delegated) {
            return new UserPresenter();
        }

        @Override
        public void bind(RealNameCertificationFragment delegated, MvpPresenter presenter) {
            // Fills the userPresenter field that onCertificationSuccess calls fetchUserInfo on.
            delegated.userPresenter = (UserPresenter) presenter;
        }
    }
}
