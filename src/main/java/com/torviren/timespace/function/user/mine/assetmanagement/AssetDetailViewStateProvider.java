/*
 * Creates a new AssetDetailViewState for each getViewState call, for Moxy to pair with the asset
 * detail presenter.
 */
package com.torviren.timespace.function.user.mine.assetmanagement;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

public class AssetDetailViewStateProvider extends ViewStateProvider {

  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new AssetDetailViewState();
  }
}
