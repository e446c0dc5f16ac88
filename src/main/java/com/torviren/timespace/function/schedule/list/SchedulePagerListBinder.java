/*
 * Declares to the Moxy MVP library the two presenters that a SchedulePagerListFragment needs: a
 * ScheduleListPresenter2 for the list and a CollectPresenter. The library reads the PresenterField
 * list from getPresenterFields and calls providePresenter on each field when no instance exists
 * yet. It then calls bind to assign that instance to the matching fragment field. The fragment
 * must therefore not use those fields before the library has bound them.
 */
package com.torviren.timespace.function.schedule.list;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.collect.CollectPresenter;
import com.torviren.timespace.presenter.schedule.ScheduleListPresenter2;

import java.util.ArrayList;
import java.util.List;

public class SchedulePagerListBinder extends PresenterBinder<SchedulePagerListFragment> {

    @Override public List<PresenterField<SchedulePagerListFragment>> getPresenterFields() {
        // The capacity matches the two fields added; the list puts the list presenter before the
        // collect presenter.
        ArrayList<PresenterField<SchedulePagerListFragment>> arrayList = new ArrayList<>(2);
        arrayList.add(new DiscoverPresenterBinder());
        arrayList.add(new ScheduleCollectPresenterBinder());
        return arrayList;
    }

    public class ScheduleCollectPresenterBinder extends
        PresenterField<SchedulePagerListFragment> {
        public ScheduleCollectPresenterBinder() {
            // LOCAL ties this CollectPresenter to the fragment instance; the tag string plus the
            // class identifies it in the library's store.
            super("mScheduleCollectPresenter", PresenterType.LOCAL, null, CollectPresenter.class);
        }

        @Override
        public void bind(SchedulePagerListFragment delegated, MvpPresenter presenter) {
            // The fragment's collectPresenter field is only set here, from the instance created by
            // providePresenter below.
            delegated.collectPresenter = (CollectPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SchedulePagerListFragment delegated) {
            return new CollectPresenter();
        }
    }

    public class DiscoverPresenterBinder extends
        PresenterField<SchedulePagerListFragment> {
        public DiscoverPresenterBinder() {
            super("mDiscoverPresenter", PresenterType.LOCAL, null, ScheduleListPresenter2.class);
        }

        @Override
        public void bind(SchedulePagerListFragment delegated, MvpPresenter presenter) {
            // The cast relies on the library handing back the instance from providePresenter,
            // which always returns a new ScheduleListPresenter2.
            delegated.listPresenter = (ScheduleListPresenter2) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SchedulePagerListFragment delegated) {
            return new ScheduleListPresenter2();
        }
    }
}
