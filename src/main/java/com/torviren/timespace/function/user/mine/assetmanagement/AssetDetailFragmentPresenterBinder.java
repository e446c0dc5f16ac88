/*
 * Tells the Moxy delegate of an AssetDetailFragment to create one AssetDetailPresenter and store
 * it in the fragment's presenter field. PresenterField is typed with AssetDetailFragment here, so
 * bind and providePresenter take the fragment directly and never cast the target.
 */
package com.torviren.timespace.function.user.mine.assetmanagement;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class AssetDetailFragmentPresenterBinder extends PresenterBinder<AssetDetailFragment> {
  @Override
  public List<PresenterField<AssetDetailFragment>> getPresenterFields() {
    List<PresenterField<AssetDetailFragment>> list = new ArrayList<PresenterField<AssetDetailFragment>>(1);
    list.add(new AssetDetailPresenterBinding());
    return list;
  }

  public class AssetDetailPresenterBinding extends PresenterField<AssetDetailFragment> {
    @Override
    public void bind(AssetDetailFragment target, MvpPresenter presenter) {
      target.presenter = (AssetDetailPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(AssetDetailFragment target) {
      return new AssetDetailPresenter();
    }

    public AssetDetailPresenterBinding() {
      super("presenter", PresenterType.LOCAL, null, AssetDetailPresenter.class);
    }
  }
}
