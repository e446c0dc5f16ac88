/*
 * Stands between RegisterPresenter and the fragment: the presenter's view-state calls land here,
 * and each call is recorded as a command and then forwarded to attached views. The command objects
 * carry the call's argument so the same call can be replayed on another view. goMainHome and
 * onRegisterSuccess are declared in RegisterView; the dialog and toast methods come from
 * MessageView.
 */
package com.torviren.timespace.function.user.register;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.torviren.timespace.model.bean.resp.LoginResp;

/**
 * Each RegisterView call is wrapped in a command. The command is passed to
 * mViewCommands.beforeApply, the call is forwarded to every view in mViews, and then the command is
 * passed to mViewCommands.afterApply.
 */
public class RegisterViewState extends MvpViewState<RegisterView> implements RegisterView {

    @Override
    public void goMainHome() {
      // A new command is made for every call, so repeated calls are recorded as separate commands.
      GoMainHomeCommand goMainHomeCommand = new GoMainHomeCommand();
      mViewCommands.beforeApply(goMainHomeCommand);
      // When mViews is null or empty the method returns after mViewCommands.beforeApply, so
      // mViewCommands.afterApply is skipped for that command. The same holds in every method below.
      if (mViews == null || mViews.isEmpty()) return;
      for (RegisterView view : mViews) {
        view.goMainHome();
      }
      // afterApply runs only after every attached view has received the call.
      mViewCommands.afterApply(goMainHomeCommand);
    }

    @Override
    public void onRegisterSuccess(LoginResp loginResp) {
      // The command keeps loginResp in a final field so apply() can repeat the call with the same
      // object.
      RegisterSuccessCommand registerSuccessCommand = new RegisterSuccessCommand(loginResp);
      mViewCommands.beforeApply(registerSuccessCommand);
      if (mViews == null || mViews.isEmpty()) return;
      for (RegisterView view : mViews) {
        view.onRegisterSuccess(loginResp);
      }
      mViewCommands.afterApply(registerSuccessCommand);
    }

    @Override
    public void showDialog(int msgRes) {
      // The resource id is stored as given and is turned into text only by the view.
      ShowDialogCommand showDialogCommand = new ShowDialogCommand(msgRes);
      mViewCommands.beforeApply(showDialogCommand);
      if (mViews == null || mViews.isEmpty()) return;
      for (RegisterView view : mViews) {
        view.showDialog(msgRes);
      }
      mViewCommands.afterApply(showDialogCommand);
    }

    @Override
    public void showMessageDialog(String msg) {
      // Text dialogs use a different command class from resource-id dialogs but share the same
      // tag, showDialog.
      ShowDialogMessageCommand showDialogMessageCommand = new ShowDialogMessageCommand(msg);
      mViewCommands.beforeApply(showDialogMessageCommand);
      if (mViews == null || mViews.isEmpty()) return;
      for (RegisterView view : mViews) {
        view.showMessageDialog(msg);
      }
      mViewCommands.afterApply(showDialogMessageCommand);
    }

    @Override
    public void showToast(String message) {
      // Text toasts and resource toasts likewise share the tag showToast.
      ShowToastCommand showToastCommand = new ShowToastCommand(message);
      mViewCommands.beforeApply(showToastCommand);
      if (mViews == null || mViews.isEmpty()) return;
      for (RegisterView view : mViews) {
        view.showToast(message);
      }
      mViewCommands.afterApply(showToastCommand);
    }

    @Override
    public void showToastRes(int msgRes) {
      ShowToastResCommand showToastResCommand = new ShowToastResCommand(msgRes);
      mViewCommands.beforeApply(showToastResCommand);
      if (mViews == null || mViews.isEmpty()) return;
      for (RegisterView view : mViews) {
        view.showToastRes(msgRes);
      }
      mViewCommands.afterApply(showToastResCommand);
    }

    /**
     * Each command's apply() repeats exactly one RegisterView call on the given view. All of them
     * pass com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class as the second constructor
     * argument.
     */
    public class GoMainHomeCommand extends com.arellomobile.mvp.viewstate.ViewCommand<RegisterView> {
      /**
       * There is no argument to store; apply simply calls goMainHome again.
       */
      GoMainHomeCommand() {
        // AddToEndStrategy appends each command to the queue and leaves it there, so views
        // attached later receive the recorded calls in order.
        super("goMainHome", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
      }

      @Override
      public void apply(RegisterView mvpView) {
        mvpView.goMainHome();
      }
    }

    public class RegisterSuccessCommand extends com.arellomobile.mvp.viewstate.ViewCommand<RegisterView> {
      /**
       * Holds the same LoginResp reference passed to the original call, not a copy.
       */
      public final LoginResp loginResp;

      RegisterSuccessCommand(LoginResp loginResp) {
        // The tag is registerSuccess, not the method name onRegisterSuccess.
        super("registerSuccess", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        this.loginResp = loginResp;
      }

      @Override
      public void apply(RegisterView mvpView) {
        mvpView.onRegisterSuccess(loginResp);
      }
    }

    public class ShowDialogCommand extends com.arellomobile.mvp.viewstate.ViewCommand<RegisterView> {
      public final int msgRes;

      ShowDialogCommand(int msgRes) {
        super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        this.msgRes = msgRes;
      }

      @Override
      public void apply(RegisterView mvpView) {
        mvpView.showDialog(msgRes);
      }
    }

    public class ShowDialogMessageCommand extends com.arellomobile.mvp.viewstate.ViewCommand<RegisterView> {
      public final String msg;

      ShowDialogMessageCommand(String msg) {
        // This tag is the same as the one used by ShowDialogCommand.
        super("showDialog", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        this.msg = msg;
      }

      @Override
      public void apply(RegisterView mvpView) {
        mvpView.showMessageDialog(msg);
      }
    }

    public class ShowToastCommand extends com.arellomobile.mvp.viewstate.ViewCommand<RegisterView> {
      public final String message;

      ShowToastCommand(String message) {
        super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        this.message = message;
      }

      @Override
      public void apply(RegisterView mvpView) {
        mvpView.showToast(message);
      }
    }

    public class ShowToastResCommand extends com.arellomobile.mvp.viewstate.ViewCommand<RegisterView> {
      public final int msgRes;

      ShowToastResCommand(int msgRes) {
        // This tag is the same as the one used by ShowToastCommand.
        super("showToast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        this.msgRes = msgRes;
      }

      @Override
      public void apply(RegisterView mvpView) {
        mvpView.showToastRes(msgRes);
      }
    }
}
