package com.torviren.timespace.function.user.mine.assetmanagement.mine;

import com.arellomobile.mvp.f;
import com.arellomobile.mvp.i;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.a;

import java.util.ArrayList;
import java.util.List;

public class MineAssetListPresenterBinder extends i<MineAssetListFragment> {
  @Override
  public List<a<MineAssetListFragment>> a() {
    List<a<MineAssetListFragment>> list = new ArrayList<>(1);
    list.add(new MineAssetPresenterBinding());
    return list;
  }

  /**
   * Declares one LOCAL MineAssetListPresenter. bindPresenter writes it into the fragment's
   * presenter field, which every fetchTokens call in the fragment relies on.
   */
  public class MineAssetPresenterBinding extends a {

    public MineAssetPresenterBinding() {
      super("mMineAssetListPresenter", PresenterType.LOCAL, null, MineAssetListPresenter.class);
    }

    @Override
    public void a(Object delegated, f presenter) {
      bindPresenter(((MineAssetListFragment) delegated), presenter);
    }

    public void bindPresenter(MineAssetListFragment target, f presenter) {
      target.presenter = (MineAssetListPresenter) presenter;
    }

    @Override
    public f b(Object delegated) {
      return createPresenter(((MineAssetListFragment) delegated));
    }

    /**
     * Builds a new presenter on each call, without reading anything from the fragment.
     */
    public f<?> createPresenter(MineAssetListFragment target) {
      return new MineAssetListPresenter();
    }
  }
}
