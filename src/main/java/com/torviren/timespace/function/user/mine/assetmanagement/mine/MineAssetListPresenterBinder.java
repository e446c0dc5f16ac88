/*
 * Tells Moxy how to make and inject the fragment's presenter. It declares one LOCAL field tagged
 * mMineAssetListPresenter. providePresenter creates a new MineAssetListPresenter, and bind casts
 * the delegated object to the fragment and stores the presenter in its presenter field.
 */
package com.torviren.timespace.function.user.mine.assetmanagement.mine;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;

public class MineAssetListPresenterBinder extends PresenterBinder<MineAssetListFragment> {
  @Override
  public List<PresenterField<MineAssetListFragment>> getPresenterFields() {
    List<PresenterField<MineAssetListFragment>> list = new ArrayList<>(1);
    list.add(new MineAssetPresenterBinding());
    return list;
  }

  public class MineAssetPresenterBinding extends PresenterField {

    public MineAssetPresenterBinding() {
      super("mMineAssetListPresenter", PresenterType.LOCAL, null, MineAssetListPresenter.class);
    }

    @Override
    public void bind(Object delegated, MvpPresenter presenter) {
      bindPresenter(((MineAssetListFragment) delegated), presenter);
    }

    public void bindPresenter(MineAssetListFragment target, MvpPresenter presenter) {
      // The cast holds because createPresenter always returns a MineAssetListPresenter.
      target.presenter = (MineAssetListPresenter) presenter;
    }

    @Override
    public MvpPresenter providePresenter(Object delegated) {
      return createPresenter(((MineAssetListFragment) delegated));
    }

    public MvpPresenter<?> createPresenter(MineAssetListFragment target) {
      return new MineAssetListPresenter();
    }
  }
}
