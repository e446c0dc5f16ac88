package com.torviren.timespace.function.user.mine.assetmanagement.mine;

import com.arellomobile.mvp.a.a_2;
import com.arellomobile.mvp.h;
import com.arellomobile.mvp.l;

public class MineAssetListViewStateProvider extends l {

  @Override
  public a_2<? extends h> a() {
    return new MineAssetListViewState();
  }
}
