/*
 * Wires two presenters into ComposeScheduleFragment for the arellomobile MVP library.
 * getPresenterFields returns one descriptor per presenter. The library asks each descriptor's
 * providePresenter for an instance, then passes it to bind, which stores it in the fragment's
 * field. Both descriptors use PresenterType.LOCAL, so their presenters are scoped to this
 * fragment's delegate rather than shared globally.
 */
package com.torviren.timespace.function.schedule.add;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.alisdk.StsPresenter;
import com.torviren.timespace.presenter.schedule.ScheduleDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class ComposeSchedulePresenterBinder extends PresenterBinder<ComposeScheduleFragment> {

  @Override
  public List<PresenterField<ComposeScheduleFragment>> getPresenterFields() {
    // The capacity of 2 matches the two descriptors added below, and the list order is the order
    // the library processes them.
    List<PresenterField<ComposeScheduleFragment>> presenterBinders = new ArrayList<>(2);

    presenterBinders.add(new AuthorPresenterBinder());
    presenterBinders.add(new DetailPresenterBinder());

    return presenterBinders;
  }

  /**
   * <p>
   * Binder for {@link ComposeScheduleFragment#scheduleDetailPresenter} field in
   * {@link ComposeScheduleFragment} class
   * </p>
   */
  public class DetailPresenterBinder extends PresenterField<ComposeScheduleFragment> {

    public DetailPresenterBinder() {
      // The string is the tag the library stores this presenter under. The null is the presenter
      // id, and the class tells the library which type providePresenter builds.
      super("detailPresenter", PresenterType.LOCAL, null, ScheduleDetailPresenter.class);
    }

    @Override
    public void bind(ComposeScheduleFragment target, MvpPresenter presenter) {
      // The cast holds because providePresenter below always returns a ScheduleDetailPresenter.
      target.scheduleDetailPresenter = (ScheduleDetailPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(ComposeScheduleFragment delegateTarget) {
      return new ScheduleDetailPresenter();
    }
  }

  /**
   * <p>
   * Binder for {@link ComposeScheduleFragment#lbsHelper} field in
   * {@link ComposeScheduleFragment} class
   * </p>
   */
  public class AuthorPresenterBinder extends PresenterField<ComposeScheduleFragment> {

    public AuthorPresenterBinder() {
      // Same pattern as DetailPresenterBinder, but it is tagged "mStsAuthorPresenter" and builds
      // StsPresenter instances.
      super("mStsAuthorPresenter", PresenterType.LOCAL, null, StsPresenter.class);
    }

    @Override
    public void bind(ComposeScheduleFragment target, MvpPresenter presenter) {
      // Stores the presenter in the fragment's stsPresenter field; the cast matches
      // providePresenter below.
      target.stsPresenter = (StsPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(ComposeScheduleFragment delegateTarget) {
      return new StsPresenter();
    }
  }
}
