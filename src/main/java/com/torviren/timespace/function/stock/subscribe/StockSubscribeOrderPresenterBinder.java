/*
 * Gives StockSubscribeOrderFragment an ApplyOrderListPresenter through the Moxy MVP library.
 * getPresenterFields returns one field. The library gets a new presenter from providePresenter and
 * passes it to bind, which casts it and assigns it to the fragment's presenter field.
 */
package com.torviren.timespace.function.stock.subscribe;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.subscribe.ApplyOrderListPresenter;

import java.util.ArrayList;
import java.util.List;

public class StockSubscribeOrderPresenterBinder extends PresenterBinder<StockSubscribeOrderFragment> {

  @Override
  public List<PresenterField<StockSubscribeOrderFragment>> getPresenterFields() {
    List<PresenterField<StockSubscribeOrderFragment>> presenters = new ArrayList<>(1);
    presenters.add(new OrderPresenterBinder());
    return presenters;
  }

  public class OrderPresenterBinder extends PresenterField {

    public OrderPresenterBinder() {
      // LOCAL type, null id, tag mPresenter. Where the presenter ends up is decided by
      // bindPresenter, not by this tag.
      super("mPresenter", PresenterType.LOCAL, null, ApplyOrderListPresenter.class);
    }

    public void bindPresenter(StockSubscribeOrderFragment target, MvpPresenter presenter) {
      target.presenter = (ApplyOrderListPresenter) presenter;
    }

    public MvpPresenter<?> createPresenter(StockSubscribeOrderFragment delegated) {
      return new ApplyOrderListPresenter();
    }

    @Override
    public MvpPresenter<?> providePresenter(Object delegated) {
      // The untyped library calls are cast to StockSubscribeOrderFragment. Any other target type
      // throws ClassCastException here or in bind.
      return createPresenter((StockSubscribeOrderFragment) delegated);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      bindPresenter((StockSubscribeOrderFragment) target, presenter);
    }
  }
}
