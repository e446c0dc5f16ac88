/*
 * Gives NewStockListFragment its one presenter, a StarListPresenter, through the Moxy MVP library.
 * The library reads getPresenterFields, gets a presenter from each field's providePresenter, and
 * passes it to bind, which stores it in the fragment's presenter field.
 */
package com.torviren.timespace.function.stock.subscribe;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.function.home.starlist.StarListPresenter;

import java.util.ArrayList;
import java.util.List;

public class NewStockListPresenterBinder extends PresenterBinder<NewStockListFragment> {

  @Override
  public List<PresenterField<NewStockListFragment>> getPresenterFields() {
    // Sized for the single field added below. The library walks this list to create and attach
    // presenters.
    List<PresenterField<NewStockListFragment>> presenters = new ArrayList<>(1);
    presenters.add(new StarListPresenterBinder());
    return presenters;
  }

  public class StarListPresenterBinder extends PresenterField {

    public StarListPresenterBinder() {
      // LOCAL type with no presenter id. The tag string is passed to PresenterField as written,
      // but bindPresenter writes to the fragment field named presenter.
      super("mStarListPresenter", PresenterType.LOCAL, null, StarListPresenter.class);
    }

    public void bindPresenter(NewStockListFragment target, MvpPresenter presenter) {
      target.presenter = (StarListPresenter) presenter;
    }

    public MvpPresenter<?> createPresenter(NewStockListFragment delegated) {
      return new StarListPresenter();
    }

    @Override
    public MvpPresenter<?> providePresenter(Object delegated) {
      // The library calls this untyped method. The cast sends the call to the typed method above,
      // and any target other than a NewStockListFragment fails with ClassCastException.
      return createPresenter((NewStockListFragment) delegated);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      bindPresenter((NewStockListFragment) target, presenter);
    }
  }
}
