/*
 * Tells the MVP library how to supply NewsFragment's presenter. The one field description returned
 * here creates a new NewsListPresenter in providePresenter and stores it in the fragment's
 * presenter field in bind.
 */
package com.torviren.timespace.function.home.news;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.news.NewsListPresenter;

import java.util.ArrayList;
import java.util.List;

public class NewsFragmentPresenterProvider extends PresenterBinder<NewsFragment> {
  @Override
  public List<PresenterField<NewsFragment>> getPresenterFields() {
    List<PresenterField<NewsFragment>> presenterBindings = new ArrayList<>(1);
    presenterBindings.add(new NewsFragmentPresenterBinding());
    return presenterBindings;
  }

  public class NewsFragmentPresenterBinding extends PresenterField {
    public NewsFragmentPresenterBinding() {
      // Declares a LOCAL presenter with a null tag, and its class must be the one setPresenter
      // casts to.
      super("mPresenter", PresenterType.LOCAL, null, NewsListPresenter.class);
    }

    @Override
    public void bind(Object delegated, MvpPresenter presenter) {
      setPresenter((NewsFragment)delegated, presenter);
    }

    @Override
    public MvpPresenter providePresenter(Object delegated) {
      return newPresenter((NewsFragment)delegated);
    }

    public void setPresenter(NewsFragment target, MvpPresenter presenter) {
      target.presenter = (NewsListPresenter) presenter;
    }

    /**
     * Ignores the fragment it is given and returns a new NewsListPresenter on every call.
     */
    public MvpPresenter<?> newPresenter(NewsFragment target) {
      return new NewsListPresenter();
    }
  }
}
