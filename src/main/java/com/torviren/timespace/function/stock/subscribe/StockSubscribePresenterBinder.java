/*
 * Gives StockSubscribeFragment five presenters through the Moxy MVP library: a pay-password check,
 * a key presenter, stock issue info, the asset list and token pay. The library takes the fields
 * from getPresenterFields, gets each presenter from providePresenter, and passes it to bind, which
 * casts it and stores it on the fragment. Every field is LOCAL with a null id and builds a new
 * presenter with its no-argument constructor. The tag strings do not match the fragment fields
 * that receive the presenters, so the bindPresenter bodies decide where each presenter lands.
 */
package com.torviren.timespace.function.stock.subscribe;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.torviren.timespace.function.user.mine.assetmanagement.mine.MineAssetListPresenter;
import com.torviren.timespace.presenter.key.KeyPresenter;
import com.torviren.timespace.presenter.paypassword.PayPasswordCheckPresenter;
import com.torviren.timespace.presenter.subscribe.StockIssueInfoPresenter;
import com.torviren.timespace.presenter.subscribe.TokenPayPresenter;

import java.util.ArrayList;
import java.util.List;

public class StockSubscribePresenterBinder extends PresenterBinder<StockSubscribeFragment> {

  @Override
  public List<PresenterField<StockSubscribeFragment>> getPresenterFields() {
    // The capacity of five matches the five adds below, and the order of the adds is the order of
    // the list the library iterates.
    List<PresenterField<StockSubscribeFragment>> presenters = new ArrayList<>(5);
    presenters.add(new PayPasswordPresenterBinder());
    presenters.add(new KeyPresenterBinder());
    presenters.add(new StockSubscribeInfoPresenterBinder());
    presenters.add(new MineAssetListPresenterBinder());
    presenters.add(new BuyPresenterBinder());
    return presenters;
  }

  public class PayPasswordPresenterBinder extends PresenterField {

    public PayPasswordPresenterBinder() {
      super("mPayPasswordPresenter", PresenterType.LOCAL, null, PayPasswordCheckPresenter.class);
    }

    public void bindPresenter(StockSubscribeFragment target, MvpPresenter presenter) {
      // The pay-password check presenter is stored in payPresenter, whatever its tag says.
      target.payPresenter = (PayPasswordCheckPresenter) presenter;
    }

    public MvpPresenter<?> createPresenter(StockSubscribeFragment delegated) {
      // Builds a new instance on every call. Nothing here caches presenters, so any reuse across
      // calls is left to the library.
      return new PayPasswordCheckPresenter();
    }

    @Override
    public MvpPresenter<?> providePresenter(Object delegated) {
      // The casts in providePresenter and bind turn the library's untyped calls into the typed
      // methods above. Any object other than a StockSubscribeFragment fails with
      // ClassCastException.
      return createPresenter((StockSubscribeFragment) delegated);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      bindPresenter((StockSubscribeFragment) target, presenter);
    }
  }

  public class KeyPresenterBinder extends PresenterField {

    public KeyPresenterBinder() {
      super("mKeyPresenter", PresenterType.LOCAL, null, KeyPresenter.class);
    }

    public void bindPresenter(StockSubscribeFragment target, MvpPresenter presenter) {
      // KeyPresenter is stored as walletPresenter, and the fragment reaches it under that name.
      target.walletPresenter = (KeyPresenter) presenter;
    }

    public MvpPresenter<?> createPresenter(StockSubscribeFragment delegated) {
      return new KeyPresenter();
    }

    @Override
    public MvpPresenter<?> providePresenter(Object delegated) {
      return createPresenter((StockSubscribeFragment) delegated);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      bindPresenter((StockSubscribeFragment) target, presenter);
    }
  }

  public class StockSubscribeInfoPresenterBinder extends PresenterField {

    public StockSubscribeInfoPresenterBinder() {
      super("mStockSubscribeInfoPresenter", PresenterType.LOCAL, null, StockIssueInfoPresenter.class);
    }

    public void bindPresenter(StockSubscribeFragment target, MvpPresenter presenter) {
      // The tag names a subscribe-info presenter, but the field holds a StockIssueInfoPresenter
      // and assigns it to issuePresenter.
      target.issuePresenter = (StockIssueInfoPresenter) presenter;
    }

    public MvpPresenter<?> createPresenter(StockSubscribeFragment delegated) {
      return new StockIssueInfoPresenter();
    }

    @Override
    public MvpPresenter<?> providePresenter(Object delegated) {
      return createPresenter((StockSubscribeFragment) delegated);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      bindPresenter((StockSubscribeFragment) target, presenter);
    }
  }

  public class MineAssetListPresenterBinder extends PresenterField {

    public MineAssetListPresenterBinder() {
      super("mMineAssetListPresenter", PresenterType.LOCAL, null, MineAssetListPresenter.class);
    }

    public void bindPresenter(StockSubscribeFragment target, MvpPresenter presenter) {
      // MineAssetListPresenter is stored as orderPresenter. Fragment code that uses orderPresenter
      // is therefore using the asset list presenter.
      target.orderPresenter = (MineAssetListPresenter) presenter;
    }

    public MvpPresenter<?> createPresenter(StockSubscribeFragment delegated) {
      return new MineAssetListPresenter();
    }

    @Override
    public MvpPresenter<?> providePresenter(Object delegated) {
      return createPresenter((StockSubscribeFragment) delegated);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      bindPresenter((StockSubscribeFragment) target, presenter);
    }
  }

  public class BuyPresenterBinder extends PresenterField {

    public BuyPresenterBinder() {
      super("mStockSubscribeBuyPresenter", PresenterType.LOCAL, null, TokenPayPresenter.class);
    }

    public void bindPresenter(StockSubscribeFragment target, MvpPresenter presenter) {
      // The buy field's TokenPayPresenter is stored in purchasePresenter.
      target.purchasePresenter = (TokenPayPresenter) presenter;
    }

    public MvpPresenter<?> createPresenter(StockSubscribeFragment delegated) {
      return new TokenPayPresenter();
    }

    @Override
    public MvpPresenter<?> providePresenter(Object delegated) {
      return createPresenter((StockSubscribeFragment) delegated);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      bindPresenter((StockSubscribeFragment) target, presenter);
    }
  }
}
