/*
 * Tells the MVP library how to give ScheduleManagerFragment2 its list presenter. The single field
 * description creates a new ComposeSchedulePresenter through providePresenter and, through bind,
 * casts the instance it is handed into the fragment's listPresenter field.
 */
package com.torviren.timespace.function.schedule;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.list2.ComposeSchedulePresenter;

import java.util.ArrayList;
import java.util.List;

public class ScheduleManagerPresenterBinder extends PresenterBinder<ScheduleManagerFragment2> {
  @Override
  public List<PresenterField<ScheduleManagerFragment2>> getPresenterFields() {
    List<PresenterField<ScheduleManagerFragment2>> presenterBindList = new ArrayList<>(1);
    presenterBindList.add(new ListPresenterBinding());
    return presenterBindList;
  }

  public class ListPresenterBinding extends PresenterField {
    public ListPresenterBinding() {
      // The presenter is registered as LOCAL under the tag mListPresenter, and the instance is
      // stored in listPresenter. The class given must stay ComposeSchedulePresenter to match the
      // cast in attachListPresenter.
      super("mListPresenter", PresenterType.LOCAL, null, ComposeSchedulePresenter.class);
    }

    public void attachListPresenter(ScheduleManagerFragment2 target, MvpPresenter presenter) {
      target.listPresenter = (ComposeSchedulePresenter) presenter;
    }

    public MvpPresenter<?> createListPresenter(ScheduleManagerFragment2 target) {
      return new ComposeSchedulePresenter();
    }

    @Override
    public void bind(Object delegated, MvpPresenter presenter) {
      this.attachListPresenter((ScheduleManagerFragment2)delegated, presenter);
    }

    @Override
    public MvpPresenter providePresenter(Object delegated) {
      return this.createListPresenter((ScheduleManagerFragment2)delegated);
    }
  }
}
