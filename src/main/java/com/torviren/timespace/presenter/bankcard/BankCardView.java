/*
 * BankCardPresenter calls these through BankCardViewState; showCountdown gets each tick, and
 * resetObtainButton ends the countdown display.
 */
package com.torviren.timespace.presenter.bankcard;

import com.torviren.timespace.common.mvp.BaseView;

/**
 * 短信验证手机号的界面：倒计时、恢复获取按钮、验证通过
 */
public interface BankCardView extends BaseView {
    void resetObtainButton();

    void showCountdown(int counter);

    void onVerifySuccess();

    void showToast(String message);
}
