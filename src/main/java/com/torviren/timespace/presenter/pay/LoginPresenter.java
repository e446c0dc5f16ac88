package com.torviren.timespace.presenter.pay;

import android.app.Activity;

import com.torviren.timespace.function.user.login.LoginFragment;
import com.torviren.timespace.model.AppStateManager;

/**
 * 提交前确认登录：未登录时打开登录页，已登录时交给界面弹出确认框
 */
public class LoginPresenter {

    private final PayView view;

    public LoginPresenter(PayView view) {
        this.view = view;
    }

    public void login(Activity activity) {
        if (AppStateManager.getInstance().getLoginUser() == null) {
            LoginFragment.start();
        } else {
            view.showConfirmDialog();
        }
    }
}
