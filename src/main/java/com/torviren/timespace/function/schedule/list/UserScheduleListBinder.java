/*
 * Supplies the single ScheduleListPresenter that a UserScheduleListFragment uses, through the Moxy
 * MVP library. The library creates the presenter with providePresenter and assigns it to the
 * fragment's scheduleListPresenter field in bind.
 */
package com.torviren.timespace.function.schedule.list;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.schedule.ScheduleListPresenter;

import java.util.ArrayList;
import java.util.List;

public class UserScheduleListBinder extends PresenterBinder<UserScheduleListFragment> {

    @Override public List<PresenterField<UserScheduleListFragment>> getPresenterFields() {
        ArrayList<PresenterField<UserScheduleListFragment>> arrayList = new ArrayList<>(1);
        arrayList.add(new UserSchedulePresenterBinder());
        return arrayList;
    }

    public class UserSchedulePresenterBinder extends
        PresenterField<UserScheduleListFragment> {
        public UserSchedulePresenterBinder() {
            // LOCAL ties the presenter to this fragment instance, and the tag string and the class
            // together are its key in the library's store.
            super("mUserScheduleListPresenter", PresenterType.LOCAL, null, ScheduleListPresenter.class);
        }

        @Override
        public void bind(UserScheduleListFragment delegated, MvpPresenter presenter) {
            delegated.scheduleListPresenter = (ScheduleListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(UserScheduleListFragment delegated) {
            return new ScheduleListPresenter();
        }
    }
}
