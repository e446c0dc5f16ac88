/*
 * Drives the SMS check of the user's own phone. sendVerifyCode starts the 60-second countdown and
 * the SMS request together, and checkVerifyCode submits the code through the bind-phone request.
 * The countdown field is shared with onSendFailed, so a failed send stops the timer and re-enables
 * the button at once.
 */
package com.torviren.timespace.presenter.bankcard;

import com.torviren.timespace.common.dialog.DialogManager;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.model.MessageRepository;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.req.BindPhoneReq;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;

/**
 * 给当前手机号发短信验证码（60 秒倒计时）并校验验证码
 */
public class BankCardPresenter extends BasePresenter<BankCardView> {
    // 短信类型 4：已登录用户自己的手机号（支付密码验证）
    private static final int SMS_TYPE = 4;
    /**
     * Holds only the latest countdown; a second sendVerifyCode replaces it, and onSendFailed then
     * disposes only the newest one. It is null until sendVerifyCode has run.
     */
    private Disposable countdown;

    public void sendVerifyCode(String phone) {
        // Each tick goes to showCountdown, an error is only logged, and completion re-enables the
        // obtain button.
        countdown = RxTransformers.countdown(60)
                .subscribe(getViewState()::showCountdown, Timber::i, getViewState()::resetObtainButton);
        addDisposable(countdown);
        // Started after the countdown is assigned, so onSendFailed always finds a countdown to
        // dispose.
        addDisposable(new MessageRepository().sendSmsCode(phone, SMS_TYPE)
                .subscribe(resp -> {
                    if (!resp.isSuccess()) {
                        onSendFailed(resp.getMsg());
                    }
                }, e -> {
                    if (e instanceof ResponseThrowable) {
                        onSendFailed(((ResponseThrowable) e).message);
                    }
                }));
    }

    private void onSendFailed(String msg) {
        countdown.dispose();
        getViewState().resetObtainButton();
        getViewState().showToast(msg);
    }

    /**
     * 校验验证码：以当前手机号重新绑定一次，服务端核对验证码
     */
    public void checkVerifyCode(String code, String phone) {
        BindPhoneReq req = new BindPhoneReq();
        req.setMobile(phone);
        req.setSmsCode(code);
        req.setType("2");
        addDisposable(new UserRepository().verifyBindPhone(req)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        getViewState().onVerifySuccess();
                    } else {
                        onCheckFailed(resp.getMsg());
                    }
                }, e -> {
                    if (e instanceof ResponseThrowable) {
                        onCheckFailed(((ResponseThrowable) e).message);
                    }
                }));
    }

    private void onCheckFailed(String msg) {
        // Every open dialog is closed through DialogManager before the message is shown.
        DialogManager.getInstance().dismissAll();
        getViewState().showToast(msg);
    }
}
