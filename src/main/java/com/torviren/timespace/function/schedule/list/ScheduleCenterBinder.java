/*
 * Tells the Moxy MVP library how to create and inject the two presenters that a
 * ScheduleCenterFragment uses. getPresenterFields returns one PresenterField per presenter. For
 * each one, the library calls providePresenter when it needs a new instance, then calls bind to
 * store that instance in the fragment's field. The fragment therefore reads its presenters from
 * those fields and never builds them itself.
 */
package com.torviren.timespace.function.schedule.list;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.alisdk.StsPresenter;
import com.torviren.timespace.presenter.schedule.TagPresenter;

import java.util.ArrayList;
import java.util.List;

public class ScheduleCenterBinder extends PresenterBinder<ScheduleCenterFragment> {

    @Override public List<PresenterField<ScheduleCenterFragment>> getPresenterFields() {
        // The capacity of 2 matches the two fields added below, and this list order is the order
        // in which the library receives them.
        ArrayList<PresenterField<ScheduleCenterFragment>> arrayList = new ArrayList<>(2);
        arrayList.add(new StsAuthorPresenterBinder());
        arrayList.add(new TypePresenterBinder());
        return arrayList;
    }

    public class StsAuthorPresenterBinder extends
        PresenterField<ScheduleCenterFragment> {
        public StsAuthorPresenterBinder() {
            // LOCAL ties the presenter to this fragment instance; the library uses the tag string
            // together with the StsPresenter class to find it in its presenter store.
            super("mStsAuthorPresenter", PresenterType.LOCAL, null, StsPresenter.class);
        }

        @Override
        public void bind(ScheduleCenterFragment delegated, MvpPresenter presenter) {
            // The cast holds because the library passes the instance that providePresenter below
            // created, and that is always a StsPresenter.
            delegated.tagPresenter = (StsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ScheduleCenterFragment delegated) {
            return new StsPresenter();
        }
    }

    public class TypePresenterBinder extends
        PresenterField<ScheduleCenterFragment> {
        public TypePresenterBinder() {
            super("mTypePresenter", PresenterType.LOCAL, null, TagPresenter.class);
        }

        @Override
        public void bind(ScheduleCenterFragment delegated, MvpPresenter presenter) {
            delegated.schedulePresenter = (TagPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ScheduleCenterFragment delegated) {
            return new TagPresenter();
        }
    }
}
