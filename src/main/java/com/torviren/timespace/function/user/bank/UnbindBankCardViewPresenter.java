/*
 * Records each UnbindBankCardView call as a command and forwards it to the attached views. Both
 * methods follow the same order: create the command, pass it to beforeApply, call every attached
 * view, then pass it to afterApply. The command classes rebuild the same call, so the framework
 * can replay it to views that attach later.
 */
package com.torviren.timespace.function.user.bank;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

public class UnbindBankCardViewPresenter extends MvpViewState<UnbindBankCardView> implements UnbindBankCardView {
  @Override
  public void unbindBankCardSuccess() {
    UnbindSuccessCommand command = new UnbindSuccessCommand();
    mViewCommands.beforeApply(command);

    // With no view attached, the command is only recorded by beforeApply, and afterApply is
    // skipped.
    if(mViews != null && !mViews.isEmpty()) {
      for(UnbindBankCardView view : mViews) {
        view.unbindBankCardSuccess();
      }
      mViewCommands.afterApply(command);
    }
  }

  @Override
  public void showUnbindFailed(String message) {
    UnbindFailedCommand command = new UnbindFailedCommand(message);
    mViewCommands.beforeApply(command);

    if(mViews != null && !mViews.isEmpty()) {
      for(UnbindBankCardView view : mViews) {
        view.showUnbindFailed(message);
      }
      mViewCommands.afterApply(command);
    }
  }

  public class UnbindFailedCommand extends ViewCommand<UnbindBankCardView> {
    public final String message;

    UnbindFailedCommand(String message) {
      // AddToEndStrategy appends each command to the queue and keeps it. A view that attaches
      // later has each recorded failure replayed in order.
      super("unbindBankCardFailed", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(UnbindBankCardView target) {
      target.showUnbindFailed(message);
    }
  }

  public class UnbindSuccessCommand extends ViewCommand<UnbindBankCardView> {
    UnbindSuccessCommand() {
      // This one also uses AddToEndStrategy, so a view that reattaches sees the success again.
      super("unbindBankCardSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
    }

    @Override
    public void apply(UnbindBankCardView target) {
      target.unbindBankCardSuccess();
    }
  }
}
