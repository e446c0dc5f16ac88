/*
 * Supplies the Moxy presenter binding for MoreSettingFragment. getPresenterFields returns one
 * field descriptor, registered as a LOCAL presenter with a null tag. Its providePresenter builds a
 * new UserPresenter, and its bind casts the fragment and stores the presenter in settingPresenter.
 * Both casts assume the object passed in is a MoreSettingFragment.
 */
package com.torviren.timespace.function.user;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.account.UserPresenter;

import java.util.ArrayList;
import java.util.List;

public class MoreSettingFragmentPresenterBinder extends PresenterBinder<MoreSettingFragment> {
    @Override
    public List<PresenterField<MoreSettingFragment>> getPresenterFields() {
        List<PresenterField<MoreSettingFragment>> presenters = new ArrayList<>(1);

        presenters.add(new UserPresenterProvider());

        return presenters;
    }

    public class UserPresenterProvider extends PresenterField {

        public UserPresenterProvider() {
            super("mUserPresenter", PresenterType.LOCAL, null, UserPresenter.class);
        }

        @Override
        public void bind(Object fragment,MvpPresenter presenter) {
            bindPresenter((MoreSettingFragment) fragment, presenter);
        }

        /**
         * Builds a new UserPresenter on every call and never reads the fragment argument.
         */
        public MvpPresenter<?> createPresenter(MoreSettingFragment fragment) {
            return new UserPresenter();
        }

        /**
         * The plain Object overloads above cast and forward here, so a non-MoreSettingFragment
         * argument fails with a ClassCastException.
         */
        public void bindPresenter(MoreSettingFragment fragment, MvpPresenter presenter) {
            fragment.settingPresenter = (UserPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(Object fragment) {
            return createPresenter((MoreSettingFragment) fragment);
        }
    }
}
