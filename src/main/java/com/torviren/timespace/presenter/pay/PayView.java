package com.torviren.timespace.presenter.pay;

/**
 * 提交前的登录确认：已登录时弹出确认框
 */
public interface PayView {

    void showConfirmDialog();
}
