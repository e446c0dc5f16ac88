/*
 * Stands between the presenter and the fragment. Each call is recorded in mViewCommands and
 * forwarded to every attached view. All three commands use AddToEndStrategy, so they are queued in
 * call order and can be replayed through apply to a view that attaches later. The command name
 * strings identify each kind of call in that queue.
 */
package com.torviren.timespace.function.user.mine.assetmanagement.mine;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.torviren.timespace.model.bean.resp.WalletTokenListResp;

import java.util.List;

/**
 * Each view call is wrapped in a command and then relayed to every attached view. A command's
 * apply(view) repeats the same call with the arguments it stored.
 */
public class MineAssetListViewState extends MvpViewState<MineAssetListView>
    implements MineAssetListView {

  @Override
  public void showTokens(List<WalletTokenListResp.DataBean> tokens) {
    UpdateTokenListCommand command = new UpdateTokenListCommand(tokens);
    mViewCommands.beforeApply(command);
    // With no attached view, the method returns after mViewCommands.beforeApply(command) and never
    // reaches mViewCommands.afterApply(command). The other two methods behave the same way.
    if (mViews == null || mViews.isEmpty()) return;
    for (MineAssetListView view : mViews) {
      view.showTokens(tokens);
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void showTokensEmpty() {
    TokenEmptyCommand command = new TokenEmptyCommand();
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) return;
    for (MineAssetListView view : mViews) {
      view.showTokensEmpty();
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void showTokensError(String message) {
    TokenListFailedCommand command = new TokenListFailedCommand(message);
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) return;
    for (MineAssetListView view : mViews) {
      view.showTokensError(message);
    }
    mViewCommands.afterApply(command);
  }

  public class UpdateTokenListCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MineAssetListView> {
    /**
     * Holds the list reference the presenter passed, not a copy.
     */
    public final List<WalletTokenListResp.DataBean> tokens;

    UpdateTokenListCommand(List<WalletTokenListResp.DataBean> tokens) {
      super("updateTokenList", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
      this.tokens = tokens;
    }

    @Override
    public void apply(MineAssetListView mvpView) {
      mvpView.showTokens(tokens);
    }
  }

  public class TokenEmptyCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MineAssetListView> {
    TokenEmptyCommand() {
      super("tokenEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
    }

    @Override
    public void apply(MineAssetListView mvpView) {
      mvpView.showTokensEmpty();
    }
  }

  public class TokenListFailedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<MineAssetListView> {
    public final String message;

    TokenListFailedCommand(String message) {
      super("tokenListFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
      // Kept so a replay shows the same error text.
      this.message = message;
    }

    @Override
    public void apply(MineAssetListView mvpView) {
      mvpView.showTokensError(message);
    }
  }
}
