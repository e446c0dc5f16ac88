/*
 * Drives the token withdrawal screen in two steps. It first loads the withdrawal limit for a bank
 * id, then submits a withdrawal whose payment code is RSA-encrypted with a key supplied by the
 * caller. Both requests are subscribed at once, and their Disposables are handed to addDisposable.
 * Each outcome goes to one TokenWithdrawView method: data or success on one path, and on the other
 * the server message or the ResponseThrowable message, while other throwables are only logged.
 */
package com.torviren.timespace.presenter.account;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.util.RsaUtils;
import com.torviren.timespace.model.PayRepository;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.req.WithdrawTokenReq;
import com.torviren.timespace.model.bean.resp.KeyResp;

import timber.log.Timber;

/**
 * 提现token的Presenter
 *
 */

public class TokenWithdrawPresenter extends BasePresenter<TokenWithdrawView> {

    public void loadTokenLimit(int bankId) {
        UserRepository userRepository = new UserRepository();
        // A new UserRepository is made on each call. A reply that is not a success sends
        // resp.getMsg() to showLimitInfoError.
        addDisposable(userRepository.getWithdrawLimit(bankId).subscribe(resp -> {
            if (resp.isSuccess()) {
                getView().showLimitInfo(resp.getData());
            } else {
                showLimitInfoError(resp.getMsg());
            }
        }, e -> {
            if (e instanceof ResponseThrowable) {
                showLimitInfoError(((ResponseThrowable) e).message);
            }
            Timber.i(e);
        }));
    }

    private void showLimitInfoError(String msg) {
        getView().showLimitInfoError(msg);
    }


    public void submitTokenWithdraw(WithdrawTokenReq param, String paymentCode, KeyResp.Key key) {
        // The cache key is set before encryption, so param already carries it even when encryption
        // throws.
        param.setSecretKey(key.getCacheKey());
        try {
            param.setPaymentCode(RsaUtils.encrypt(paymentCode, key.getPublicKey()));
        } catch (Exception e) {
            e.printStackTrace();
            // An encryption failure reports e.toString() as the error and returns before any
            // request is sent.
            showWithdrawTokenError(e.toString());
            return;
        }
        PayRepository payRepository = new PayRepository();
        addDisposable(payRepository.withdrawToken(param).subscribe(resp -> {
            if (resp.isSuccess()) {
                getView().showWithdrawSuccess();
            } else {
                showWithdrawTokenError(resp.getMsg());
            }
        }, throwable -> {
            if (throwable instanceof ResponseThrowable) {
                showWithdrawTokenError(((ResponseThrowable) throwable).message);
            }
            Timber.i(throwable);
        }));
    }

    private void showWithdrawTokenError(String msg) {
        getView().showWithdrawTokenError(msg);
    }
}
