/*
 * Checks an entered pay password with the server. verifyPayPassword encrypts it with the key's
 * public key and sends it with the key's cache key through a UserRepository created for each call.
 * The result goes to onPayPwdSuccess with the response data, or to onPayPwdFalse with a message.
 */
package com.torviren.timespace.presenter.paypassword;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.util.RsaUtils;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.resp.KeyResp;

public class PayPasswordVerifyPresenter extends BasePresenter<PayPasswordVerifyView> {
    public void verifyPayPassword(KeyResp.Key key, String inputPwd) {
        UserRepository payPwdRepo = new UserRepository();
        try {
            // inputPwd is overwritten with its encrypted form; if encryption throws, nothing is
            // sent and the failure is reported to the view.
            inputPwd = RsaUtils.encrypt(inputPwd, key.getPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
            getViewState().onPayPwdFalse(e.getMessage());
            return;
        }
        // The argument order here is the encrypted password first, then the cache key.
        addDisposable(payPwdRepo.checkPayPassword(inputPwd, key.getCacheKey())
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        getViewState().onPayPwdSuccess(resp.getData());
                    } else {
                        getViewState().onPayPwdFalse(resp.getMsg());
                    }
                }, e -> {
                    // Errors other than ResponseThrowable give the view no callback.
                    if (e instanceof ResponseThrowable) {
                        getViewState().onPayPwdFalse(((ResponseThrowable) e).message);
                    }
                })
        );
    }
}
