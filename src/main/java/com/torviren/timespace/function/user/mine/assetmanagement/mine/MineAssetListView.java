/*
 * The three outcomes the presenter reports for a load: a non-empty token list, an empty result, or
 * an error message.
 */
package com.torviren.timespace.function.user.mine.assetmanagement.mine;

import com.torviren.timespace.common.mvp.BaseView;
import com.torviren.timespace.model.bean.resp.WalletTokenListResp;

import java.util.List;

public interface MineAssetListView extends BaseView {
  void showTokens(List<WalletTokenListResp.DataBean> tokens);

  void showTokensEmpty();

  void showTokensError(String message);
}
