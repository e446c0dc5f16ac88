/*
 * Tells Moxy how to create and inject the single ComposeSchedulePresenter of
 * KeepAppointmentScheduleListFragment. getPresenterFields returns one field: its providePresenter
 * builds the presenter, and its bind stores it in the fragment's presenter field, which reloadList
 * and loadMoreList then use.
 */
package com.torviren.timespace.function.schedule.keep;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.list2.ComposeSchedulePresenter;

import java.util.ArrayList;
import java.util.List;

public class ListFragmentPresenterBinder extends PresenterBinder<KeepAppointmentScheduleListFragment> {

    @Override
    public List<PresenterField<KeepAppointmentScheduleListFragment>> getPresenterFields() {
        final List<PresenterField<KeepAppointmentScheduleListFragment>>
                presenterBinders = new ArrayList<>(1);
        presenterBinders.add(new ListFragmentListPresenterBinder());
        return presenterBinders;
    }

    public class ListFragmentListPresenterBinder extends PresenterField<KeepAppointmentScheduleListFragment> {

        public ListFragmentListPresenterBinder() {
            // Tagged "mListPresenter", the same tag the detail binder gives its order user list
            // field, with the LOCAL type and a null id.
            super("mListPresenter", PresenterType.LOCAL, null, ComposeSchedulePresenter.class);
        }

        @Override
        public void bind(KeepAppointmentScheduleListFragment target, MvpPresenter presenter) {
            // The cast assumes the presenter was built by providePresenter below.
            target.presenter = (ComposeSchedulePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(KeepAppointmentScheduleListFragment delegate) {
            return new ComposeSchedulePresenter();
        }
    }
}
