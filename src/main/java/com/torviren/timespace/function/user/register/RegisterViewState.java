package com.torviren.timespace.function.user.register;

import com.arellomobile.mvp.a.a_2;
import com.torviren.timespace.model.bean.resp.LoginResp;

/**
 * Each RegisterView call is wrapped in a command. The command is passed to a_4.a, the call is
 * forwarded to every view in b, and then the command is passed to a_4.b.
 */
public class RegisterViewState extends a_2<RegisterView> implements RegisterView {

    @Override
    public void goMainHome() {
      GoMainHomeCommand goMainHomeCommand = new GoMainHomeCommand();
      a_4.a(goMainHomeCommand);
      // When b is null or empty the method returns after a_4.a, so a_4.b is skipped for that
      // command. The same holds in every method below.
      if (b == null || b.isEmpty()) return;
      for (RegisterView view : b) {
        view.goMainHome();
      }
      a_4.b(goMainHomeCommand);
    }

    @Override
    public void onRegisterSuccess(LoginResp loginResp) {
      // The command keeps loginResp in a final field so a() can repeat the call with the same
      // object.
      RegisterSuccessCommand registerSuccessCommand = new RegisterSuccessCommand(loginResp);
      a_4.a(registerSuccessCommand);
      if (b == null || b.isEmpty()) return;
      for (RegisterView view : b) {
        view.onRegisterSuccess(loginResp);
      }
      a_4.b(registerSuccessCommand);
    }

    @Override
    public void showDialog(int msgRes) {
      ShowDialogCommand showDialogCommand = new ShowDialogCommand(msgRes);
      a_4.a(showDialogCommand);
      if (b == null || b.isEmpty()) return;
      for (RegisterView view : b) {
        view.showDialog(msgRes);
      }
      a_4.b(showDialogCommand);
    }

    @Override
    public void showMessageDialog(String msg) {
      ShowDialogMessageCommand showDialogMessageCommand = new ShowDialogMessageCommand(msg);
      a_4.a(showDialogMessageCommand);
      if (b == null || b.isEmpty()) return;
      for (RegisterView view : b) {
        view.showMessageDialog(msg);
      }
      a_4.b(showDialogMessageCommand);
    }

    @Override
    public void showToast(String message) {
      ShowToastCommand showToastCommand = new ShowToastCommand(message);
      a_4.a(showToastCommand);
      if (b == null || b.isEmpty()) return;
      for (RegisterView view : b) {
        view.showToast(message);
      }
      a_4.b(showToastCommand);
    }

    @Override
    public void showToastRes(int msgRes) {
      ShowToastResCommand showToastResCommand = new ShowToastResCommand(msgRes);
      a_4.a(showToastResCommand);
      if (b == null || b.isEmpty()) return;
      for (RegisterView view : b) {
        view.showToastRes(msgRes);
      }
      a_4.b(showToastResCommand);
    }

    /**
     * Each command's a() repeats exactly one RegisterView call on the given view. All of them pass
     * com.arellomobile.mvp.a.a.a.class as the second constructor argument.
     */
    public class GoMainHomeCommand extends com.arellomobile.mvp.a.b<RegisterView> {
      GoMainHomeCommand() {
        super("goMainHome", com.arellomobile.mvp.a.a.a.class);
      }

      @Override
      public void a(RegisterView mvpView) {
        mvpView.goMainHome();
      }
    }

    public class RegisterSuccessCommand extends com.arellomobile.mvp.a.b<RegisterView> {
      public final LoginResp loginResp;

      RegisterSuccessCommand(LoginResp loginResp) {
        super("registerSuccess", com.arellomobile.mvp.a.a.a.class);
        this.loginResp = loginResp;
      }

      @Override
      public void a(RegisterView mvpView) {
        mvpView.onRegisterSuccess(loginResp);
      }
    }

    public class ShowDialogCommand extends com.arellomobile.mvp.a.b<RegisterView> {
      public final int msgRes;

      ShowDialogCommand(int msgRes) {
        super("showDialog", com.arellomobile.mvp.a.a.a.class);
        this.msgRes = msgRes;
      }

      @Override
      public void a(RegisterView mvpView) {
        mvpView.showDialog(msgRes);
      }
    }

    public class ShowDialogMessageCommand extends com.arellomobile.mvp.a.b<RegisterView> {
      public final String msg;

      ShowDialogMessageCommand(String msg) {
        // This uses the same "showDialog" tag as ShowDialogCommand. ShowToastResCommand likewise
        // shares "showToast" with ShowToastCommand.
        super("showDialog", com.arellomobile.mvp.a.a.a.class);
        this.msg = msg;
      }

      @Override
      public void a(RegisterView mvpView) {
        mvpView.showMessageDialog(msg);
      }
    }

    public class ShowToastCommand extends com.arellomobile.mvp.a.b<RegisterView> {
      public final String message;

      ShowToastCommand(String message) {
        super("showToast", com.arellomobile.mvp.a.a.a.class);
        this.message = message;
      }

      @Override
      public void a(RegisterView mvpView) {
        mvpView.showToast(message);
      }
    }

    public class ShowToastResCommand extends com.arellomobile.mvp.a.b<RegisterView> {
      public final int msgRes;

      ShowToastResCommand(int msgRes) {
        super("showToast", com.arellomobile.mvp.a.a.a.class);
        this.msgRes = msgRes;
      }

      @Override
      public void a(RegisterView mvpView) {
        mvpView.showToastRes(msgRes);
      }
    }
}
