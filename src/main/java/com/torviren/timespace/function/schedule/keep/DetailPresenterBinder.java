/*
 * Supplies Moxy with the two presenters that KeepAppointmentScheduleDetailFragment uses.
 * getPresenterFields returns one PresenterField per presenter. Each field declares a tag and the
 * LOCAL type, builds a new presenter in providePresenter, and in bind casts the presenter it is
 * handed and stores it in the matching fragment field.
 */
package com.torviren.timespace.function.schedule.keep;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.schedule.ScheduleDetailPresenter;
import com.torviren.timespace.presenter.list2.OrderUserListPresenter;

import java.util.ArrayList;
import java.util.List;

public class DetailPresenterBinder extends PresenterBinder<KeepAppointmentScheduleDetailFragment> {

    @Override
    public List<PresenterField<KeepAppointmentScheduleDetailFragment>> getPresenterFields() {
        // The capacity of 2 matches the two fields added below, which are listed in this order.
        final List<PresenterField<KeepAppointmentScheduleDetailFragment>>
                presenterBinders = new ArrayList<>(2);
        presenterBinders.add(new DetailListPresenterBinder());
        presenterBinders.add(new ScheduleDetailPresenterBinder());
        return presenterBinders;
    }

    public class DetailListPresenterBinder extends PresenterField<KeepAppointmentScheduleDetailFragment> {

        public DetailListPresenterBinder() {
            // Registered under the tag "mListPresenter" with the LOCAL type and a null id, even
            // though bind writes the orderUserPresenter field.
            super("mListPresenter", PresenterType.LOCAL, null, OrderUserListPresenter.class);
        }

        @Override
        public void bind(KeepAppointmentScheduleDetailFragment target, MvpPresenter presenter) {
            // The cast assumes the presenter is the OrderUserListPresenter built by
            // providePresenter below.
            target.orderUserPresenter = (OrderUserListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(KeepAppointmentScheduleDetailFragment delegate) {
            // Returns a new instance on each call and reads nothing from the fragment passed in.
            return new OrderUserListPresenter();
        }
    }

    public class ScheduleDetailPresenterBinder extends PresenterField<KeepAppointmentScheduleDetailFragment> {

        public ScheduleDetailPresenterBinder() {
            super("scheduleDetailPresenter", PresenterType.LOCAL, null, ScheduleDetailPresenter.class);
        }

        @Override
        public void bind(KeepAppointmentScheduleDetailFragment target, MvpPresenter presenter) {
            // The cast assumes the presenter came from this field's providePresenter.
            target.scheduleDetailPresenter = (ScheduleDetailPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(KeepAppointmentScheduleDetailFragment delegate) {
            return new ScheduleDetailPresenter();
        }
    }
}
