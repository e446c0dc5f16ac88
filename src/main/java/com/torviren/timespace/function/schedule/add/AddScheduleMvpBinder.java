package com.torviren.timespace.function.schedule.add;

import com.arellomobile.mvp.f;
import com.arellomobile.mvp.i;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies exactly one presenter binder for AddScheduleFragment.
 */
public class AddScheduleMvpBinder extends i<AddScheduleFragment> {
    @Override
    public List<a<AddScheduleFragment>> a() {
        List<a<AddScheduleFragment>> result = new ArrayList<>(1);

        result.add(new AddSchedulePresenterBinder());
        return result;
    }

    public class AddSchedulePresenterBinder extends a {

        public AddSchedulePresenterBinder() {
                // The presenter type is LOCAL and the third argument is null.
                super("mAddSchedulePresenter", PresenterType.LOCAL, null, AddSchedulePresenter.class);
        }

        @Override
        public void a(Object target, f presenter) {
            // Casts the generic target and stores the presenter in its presenter field.
            a((AddScheduleFragment) target, presenter);
        }

        @Override
        public f b(Object target) {
            return a((AddScheduleFragment) target);
        }

        public void a(AddScheduleFragment target, f presenter) {
            target.presenter = (AddSchedulePresenter) presenter;
        }

        /**
         * Each call creates a new AddSchedulePresenter. Nothing is cached here.
         */
        public f<?> a(AddScheduleFragment target) {
            return new AddSchedulePresenter();
        }

    }
}
