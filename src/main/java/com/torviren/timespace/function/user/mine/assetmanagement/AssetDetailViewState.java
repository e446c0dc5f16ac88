/*
 * Implements AssetDetailView by turning each call into a command object that holds its argument,
 * queuing it through mViewCommands and calling each attached view directly. Every command uses
 * AddToEndStrategy, so nothing is replaced: the queue grows with each call, and a newly attached
 * view receives all of the commands in call order, including every full showItems list.
 */
package com.torviren.timespace.function.user.mine.assetmanagement;

import com.arellomobile.mvp.viewstate.MvpViewState;

import java.util.List;

/**
 * Each view call is kept as a command and relayed to every attached view; a view attached later
 * gets the kept commands replayed.
 */
public class AssetDetailViewState extends MvpViewState<AssetDetailView> implements AssetDetailView {

  @Override
  public void showItems(List<AssetDetailItem> list) {
    ShowItemsCommand command = new ShowItemsCommand(list);
    mViewCommands.beforeApply(command);
    // beforeApply has already queued the command, so with no view attached it waits for replay,
    // and afterApply is skipped.
    if (mViews == null || mViews.isEmpty()) return;
    for (AssetDetailView view : mViews) {
      // The view is called directly with the argument rather than through command.apply; both make
      // the same call.
      view.showItems(list);
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void showNoMore() {
    ShowNoMoreCommand command = new ShowNoMoreCommand();
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) return;
    for (AssetDetailView view : mViews) {
      view.showNoMore();
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void showEmpty() {
    ShowEmptyCommand command = new ShowEmptyCommand();
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) return;
    for (AssetDetailView view : mViews) {
      view.showEmpty();
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void showError(String message) {
    ShowErrorCommand command = new ShowErrorCommand(message);
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) return;
    for (AssetDetailView view : mViews) {
      view.showError(message);
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void showFailure(String message) {
    ShowFailureCommand command = new ShowFailureCommand(message);
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) return;
    for (AssetDetailView view : mViews) {
      view.showFailure(message);
    }
    mViewCommands.afterApply(command);
  }

  /**
   * list is the whole grouped list at the time of the call, so replaying the last queued showItems
   * shows everything loaded up to then.
   */
  public class ShowItemsCommand extends com.arellomobile.mvp.viewstate.ViewCommand<AssetDetailView> {
    public final List<AssetDetailItem> list;

    ShowItemsCommand(List<AssetDetailItem> list) {
      super("showItems", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
      this.list = list;
    }

    @Override
    public void apply(AssetDetailView mvpView) {
      mvpView.showItems(list);
    }
  }

  public class ShowNoMoreCommand extends com.arellomobile.mvp.viewstate.ViewCommand<AssetDetailView> {
    ShowNoMoreCommand() {
      super("showNoMore", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
    }

    @Override
    public void apply(AssetDetailView mvpView) {
      mvpView.showNoMore();
    }
  }

  public class ShowEmptyCommand extends com.arellomobile.mvp.viewstate.ViewCommand<AssetDetailView> {
    ShowEmptyCommand() {
      super("showEmpty", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
    }

    @Override
    public void apply(AssetDetailView mvpView) {
      mvpView.showEmpty();
    }
  }

  /**
   * message may be null when the presenter got an error other than a ResponseThrowable.
   */
  public class ShowErrorCommand extends com.arellomobile.mvp.viewstate.ViewCommand<AssetDetailView> {
    public final String message;

    ShowErrorCommand(String message) {
      super("showError", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(AssetDetailView mvpView) {
      mvpView.showError(message);
    }
  }

  /**
   * Uses the same strategy as the other commands, so a failure notice is replayed too, even after
   * later items.
   */
  public class ShowFailureCommand extends com.arellomobile.mvp.viewstate.ViewCommand<AssetDetailView> {
    public final String message;

    ShowFailureCommand(String message) {
      super("showFailure", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(AssetDetailView mvpView) {
      mvpView.showFailure(message);
    }
  }
}
