/*
 * Tells the MVP library which presenter CelebrityScheduleListFragment uses: one local presenter of
 * class CelebrityScheduleListPresenter, which providePresenter creates fresh and bind writes into
 * the fragment's presenter field.
 */
package com.torviren.timespace.function.schedule.celebrity;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class CelebrityScheduleListPresenterBinder extends PresenterBinder<CelebrityScheduleListFragment> {
    public CelebrityScheduleListPresenterBinder() {
    }

    @Override
    public List<PresenterField<CelebrityScheduleListFragment>> getPresenterFields() {
        // A capacity of 1 matches the single presenter this fragment declares.
        List<PresenterField<CelebrityScheduleListFragment>> presenterBindings = new ArrayList<>(1);
        presenterBindings.add(new CelebrityScheduleListPresenterBinder.CelebrityScheduleListPresenterBinding());
        return presenterBindings;
    }

    public class CelebrityScheduleListPresenterBinding extends PresenterField<CelebrityScheduleListFragment> {
        public CelebrityScheduleListPresenterBinding() {
            super("mPresenter", PresenterType.LOCAL, (String)null, CelebrityScheduleListPresenter.class);
        }

        @Override
        public void bind(CelebrityScheduleListFragment delegated, MvpPresenter presenter) {
            // This cast is the only place in these files that sets the fragment's presenter field.
            delegated.presenter = (CelebrityScheduleListPresenter)presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CelebrityScheduleListFragment delegated) {
            return new CelebrityScheduleListPresenter();
        }
    }
}
