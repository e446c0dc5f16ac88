/*
 * Tells the MVP library how to supply SearchScheduleFragment's presenter. It describes one
 * presenter field with LOCAL type, no tag and class SchedulePresenter, creates the presenter when
 * the library asks, and writes the result into the fragment's presenter field.
 */
package com.torviren.timespace.function.schedule.all;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.schedule2.SchedulePresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchSchedulePresenterBinder extends PresenterBinder<SearchScheduleFragment> {

  @Override
  public List<PresenterField<SearchScheduleFragment>> getPresenterFields() {
    List<PresenterField<SearchScheduleFragment>> presentersReferences = new ArrayList<>(1);
    presentersReferences.add(new PresenterBinding());
    return presentersReferences;
  }

  public class PresenterBinding extends PresenterField<SearchScheduleFragment> {

    public PresenterBinding() {
      super( "mPresenter", PresenterType.LOCAL, null, SchedulePresenter.class );
    }

    @Override
    public void bind(SearchScheduleFragment target, MvpPresenter presenter) {
      // The library hands over a general MvpPresenter, so it is cast back to SchedulePresenter
      // before the fragment uses it.
      target.presenter = (SchedulePresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(SearchScheduleFragment target) {
      return new SchedulePresenter();
    }

  }
}
