package com.torviren.timespace.function.user.mine.assetmanagement.mine;

import com.arellomobile.mvp.a.a_2;
import com.torviren.timespace.model.bean.resp.WalletTokenListResp;

import java.util.List;

/**
 * Each view call is wrapped in a command and then relayed to every attached view. A command's
 * a(view) repeats the same call with the arguments it stored.
 */
public class MineAssetListViewState extends a_2<MineAssetListView>
    implements MineAssetListView {

  @Override
  public void showTokens(List<WalletTokenListResp.DataBean> tokens) {
    UpdateTokenListCommand command = new UpdateTokenListCommand(tokens);
    a_4.a(command);
    // With no attached view, the method returns after a_4.a(command) and never reaches
    // a_4.b(command). The other two methods behave the same way.
    if (b == null || b.isEmpty()) return;
    for (MineAssetListView view : b) {
      view.showTokens(tokens);
    }
    a_4.b(command);
  }

  @Override
  public void showEmpty2() {
    TokenEmptyCommand command = new TokenEmptyCommand();
    a_4.a(command);
    if (b == null || b.isEmpty()) return;
    for (MineAssetListView view : b) {
      view.showEmpty2();
    }
    a_4.b(command);
  }

  @Override
  public void showError2(String message) {
    TokenListFailedCommand command = new TokenListFailedCommand(message);
    a_4.a(command);
    if (b == null || b.isEmpty()) return;
    for (MineAssetListView view : b) {
      view.showError2(message);
    }
    a_4.b(command);
  }

  public class UpdateTokenListCommand extends com.arellomobile.mvp.a.b<MineAssetListView> {
    /**
     * Stores the caller's list reference without copying it. Changes made later to that list are
     * visible whenever this command runs.
     */
    public final List<WalletTokenListResp.DataBean> tokens;

    UpdateTokenListCommand(List<WalletTokenListResp.DataBean> tokens) {
      super("updateTokenList", com.arellomobile.mvp.a.a.a.class);
      this.tokens = tokens;
    }

    @Override
    public void a(MineAssetListView mvpView) {
      mvpView.showTokens(tokens);
    }
  }

  public class TokenEmptyCommand extends com.arellomobile.mvp.a.b<MineAssetListView> {
    TokenEmptyCommand() {
      super("tokenEmpty", com.arellomobile.mvp.a.a.a.class);
    }

    @Override
    public void a(MineAssetListView mvpView) {
      mvpView.showEmpty2();
    }
  }

  public class TokenListFailedCommand extends com.arellomobile.mvp.a.b<MineAssetListView> {
    public final String message;

    TokenListFailedCommand(String message) {
      super("tokenListFailed", com.arellomobile.mvp.a.a.a.class);
      this.message = message;
    }

    @Override
    public void a(MineAssetListView mvpView) {
      mvpView.showError2(message);
    }
  }
}
