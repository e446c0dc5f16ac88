/*
 * Tells the Moxy library how to give AddScheduleFragment its presenter: getPresenterFields returns
 * a single field descriptor, which creates a new AddSchedulePresenter on request and writes it
 * into the fragment's presenter field when bound.
 */
package com.torviren.timespace.function.schedule.add;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;

public class AddScheduleMvpBinder extends PresenterBinder<AddScheduleFragment> {
    @Override
    public List<PresenterField<AddScheduleFragment>> getPresenterFields() {
        // Sized for the one presenter field this fragment declares.
        List<PresenterField<AddScheduleFragment>> result = new ArrayList<>(1);

        result.add(new AddSchedulePresenterBinder());
        return result;
    }

    public class AddSchedulePresenterBinder extends PresenterField {

        public AddSchedulePresenterBinder() {
                super("mAddSchedulePresenter", PresenterType.LOCAL, null, AddSchedulePresenter.class);
        }

        @Override
        public void bind(Object target, MvpPresenter presenter) {
            // The untyped overrides cast the target to AddScheduleFragment and delegate to the
            // typed overloads below, so a target of any other type throws ClassCastException.
            bind((AddScheduleFragment) target, presenter);
        }

        @Override
        public MvpPresenter providePresenter(Object target) {
            return providePresenter((AddScheduleFragment) target);
        }

        public void bind(AddScheduleFragment target, MvpPresenter presenter) {
            target.presenter = (AddSchedulePresenter) presenter;
        }

        public MvpPresenter<?> providePresenter(AddScheduleFragment target) {
            return new AddSchedulePresenter();
        }

    }
}
