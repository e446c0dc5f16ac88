/*
 * Gives SplashFragment its SplashPresenter through Moxy presenter binding. A single field
 * descriptor creates a new presenter and assigns it to the fragment's presenter field.
 */
package com.torviren.timespace.function.splash;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.splash.SplashPresenter;

import java.util.ArrayList;
import java.util.List;

public class SplashFragmentPresenterBinder extends PresenterBinder<SplashFragment>{

  public class SplashPresenterFieldBinder extends PresenterField<SplashFragment> {
    public SplashPresenterFieldBinder() {
      // LOCAL scopes the presenter to this view instead of sharing it globally.
      super("mSplashPresenter", PresenterType.LOCAL, null, SplashPresenter.class);
    }

    @Override
    public void bind(SplashFragment target, MvpPresenter presenter) {
      // The cast holds because providePresenter here returns only a SplashPresenter.
      target.presenter = (SplashPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(SplashFragment delegated) {
      return new SplashPresenter();
    }
  }

  @Override
  public List<PresenterField<SplashFragment>> getPresenterFields( ) {
    List<PresenterField<SplashFragment>> presenterBinders = new ArrayList<>(1);
    presenterBinders.add(new SplashFragmentPresenterBinder.SplashPresenterFieldBinder());
    return presenterBinders;
  }
}
