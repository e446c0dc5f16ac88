/*
 * Loads the token list from UserRepository and turns each response into a single view call through
 * getViewState(). The subscription is registered with addDisposable.
 */
package com.torviren.timespace.function.user.mine.assetmanagement.mine;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.resp.RespHelper;
import com.torviren.timespace.model.bean.resp.WalletTokenListResp;

public class MineAssetListPresenter extends BasePresenter<MineAssetListView> {
  private UserRepository repository = new UserRepository();

  /**
   * Both arguments go straight to getWalletTokens. A successful empty response and a failed
   * response reporting isEmpty both lead to showTokensEmpty.
   */
  public void fetchTokens(Integer wallet, Integer time) {
    addDisposable(repository.getWalletTokens(wallet, time)
        .subscribe(resp -> {
          if (resp.isSuccess()) {
            // A successful response is checked with RespHelper.isEmpty, and if it is not empty its
            // data list is passed to showTokens.
            if (RespHelper.isEmpty(resp)) {
              getViewState().showTokensEmpty();
            } else {
              getViewState().showTokens(resp.getData());
            }
          } else if (resp.isEmpty()) {
            getViewState().showTokensEmpty();
          } else {
            // Any other failed response shows its msg through showTokensError.
            reportError(resp.getMsg());
          }
        }, e -> {
          // Only ResponseThrowable errors reach the view, with their message. Other errors make no
          // view call.
          if (e instanceof ResponseThrowable) {
            reportError(((ResponseThrowable) e).message);
          }
        }));
  }

  private void reportError(String message) {
    getViewState().showTokensError(message);
  }
}
