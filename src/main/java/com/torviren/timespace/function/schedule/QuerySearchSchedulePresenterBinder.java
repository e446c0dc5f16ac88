/*
 * Tells the MVP library how to give QuerySearchScheduleFragment its presenter. getPresenterFields
 * returns one field description, which creates a new SchedulePresenter through providePresenter
 * and stores the instance it is handed in the fragment's presenter field through bind.
 */
package com.torviren.timespace.function.schedule;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.schedule2.SchedulePresenter;

import java.util.ArrayList;
import java.util.List;

public class QuerySearchSchedulePresenterBinder extends PresenterBinder<QuerySearchScheduleFragment> {
  @Override
  public List<PresenterField<QuerySearchScheduleFragment>> getPresenterFields() {
    List<PresenterField<QuerySearchScheduleFragment>> presenterBindList = new ArrayList<>(1);
    presenterBindList.add(new SearchPresenterBinding());
    return presenterBindList;
  }

  public class SearchPresenterBinding extends PresenterField {
    public SearchPresenterBinding() {
      // The field is registered as LOCAL under the tag mPresenter with a null factory argument;
      // the class given is SchedulePresenter, which matches the cast in attachPresenter.
      super("mPresenter", PresenterType.LOCAL, null, SchedulePresenter.class);
    }

    public void attachPresenter(QuerySearchScheduleFragment target, MvpPresenter presenter) {
      target.presenter = (SchedulePresenter) presenter;
    }

    public MvpPresenter<?> createPresenter(QuerySearchScheduleFragment target) {
      return new SchedulePresenter();
    }

    @Override
    public void bind(Object delegated, MvpPresenter presenter) {
      // The delegated object is cast to the fragment, so passing any other target throws
      // ClassCastException.
      this.attachPresenter((QuerySearchScheduleFragment)delegated, presenter);
    }

    @Override
    public MvpPresenter providePresenter(Object delegated) {
      return this.createPresenter((QuerySearchScheduleFragment)delegated);
    }
  }
}
