/*
 * Gives StockSubscribeOrderDetailFragment an ApplyInfoPresenter through the Moxy MVP library. The
 * library takes the one field from getPresenterFields, asks it for a presenter through
 * providePresenter, and then hands that presenter to bind, which casts it and stores it in the
 * fragment's presenter field.
 */
package com.torviren.timespace.function.stock.subscribe;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.presenter.subscribe.ApplyInfoPresenter;

import java.util.ArrayList;
import java.util.List;

public class StockSubscribeOrderDetailPresenterBinder extends PresenterBinder<StockSubscribeOrderDetailFragment> {

  @Override
  public List<PresenterField<StockSubscribeOrderDetailFragment>> getPresenterFields() {
    List<PresenterField<StockSubscribeOrderDetailFragment>> presenters = new ArrayList<>(1);
    presenters.add(new OrderInfoPresenterBinder());
    return presenters;
  }

  public class OrderInfoPresenterBinder extends PresenterField {

    public OrderInfoPresenterBinder() {
      // LOCAL with a null id. The tag mOrderInfoPresenter is only the label given to
      // PresenterField; the presenter still lands in the field named presenter.
      super("mOrderInfoPresenter", PresenterType.LOCAL, null, ApplyInfoPresenter.class);
    }

    public void bindPresenter(StockSubscribeOrderDetailFragment target, MvpPresenter presenter) {
      target.presenter = (ApplyInfoPresenter) presenter;
    }

    public MvpPresenter<?> createPresenter(StockSubscribeOrderDetailFragment delegated) {
      // Each call builds a new presenter with the no-argument constructor. Nothing is cached in
      // this class.
      return new ApplyInfoPresenter();
    }

    @Override
    public MvpPresenter<?> providePresenter(Object delegated) {
      return createPresenter((StockSubscribeOrderDetailFragment) delegated);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      // The cast fails with ClassCastException if the library passes a target of any other type.
      bindPresenter((StockSubscribeOrderDetailFragment) target, presenter);
    }
  }
}
