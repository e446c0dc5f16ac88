/*
 * Gives Moxy a new MineAssetListViewState, which serves as the presenter's view state.
 */
package com.torviren.timespace.function.user.mine.assetmanagement.mine;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

public class MineAssetListViewStateProvider extends ViewStateProvider {

  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new MineAssetListViewState();
  }
}
