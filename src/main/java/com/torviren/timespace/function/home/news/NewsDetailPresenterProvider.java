/*
 * Tells the MVP library how to supply NewsDetailFragment's presenter. getPresenterFields returns a
 * single field description: its providePresenter creates a new NewsThumbPresenter, and its bind
 * casts the presenter and stores it in the fragment's public presenter field.
 */
package com.torviren.timespace.function.home.news;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.news.NewsThumbPresenter;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailPresenterProvider extends PresenterBinder<NewsDetailFragment> {
  @Override
  public List<PresenterField<NewsDetailFragment>> getPresenterFields() {
    List<PresenterField<NewsDetailFragment>> presenterBindings = new ArrayList<>(1);
    presenterBindings.add(new NewsDetailPresenterBinding());
    return presenterBindings;
  }

  public class NewsDetailPresenterBinding extends PresenterField {
    public NewsDetailPresenterBinding() {
      // Declares a LOCAL presenter with a null tag; the class given here must match the cast in
      // setPresenter, or bind fails with a ClassCastException.
      super("mPresenter", PresenterType.LOCAL, null, NewsThumbPresenter.class);
    }

    @Override
    public void bind(Object delegated, MvpPresenter presenter) {
      setPresenter((NewsDetailFragment)delegated, presenter);
    }

    @Override
    public MvpPresenter providePresenter(Object delegated) {
      return newPresenter((NewsDetailFragment)delegated);
    }

    public void setPresenter(NewsDetailFragment target, MvpPresenter presenter) {
      target.presenter = (NewsThumbPresenter) presenter;
    }

    /**
     * Ignores the fragment it is given and returns a new NewsThumbPresenter on each call.
     */
    public MvpPresenter<?> newPresenter(NewsDetailFragment target) {
      return new NewsThumbPresenter();
    }
  }
}
