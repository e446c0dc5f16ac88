/*
 * Sets, resets, changes and verifies the user's pay password through UserRepository, reporting
 * results to PayPasswordView. submitPayPassword RSA-encrypts the password fields with the
 * request's public key and picks the call. With an SMS code it fetches user info and then resets
 * or creates the password; without one it changes the password using the encrypted old password.
 * Set, reset and change share PayPasswordObserver, which maps replies to onUserInfoUpdated or
 * onPayPasswordError.
 */
package com.torviren.timespace.presenter.paypassword;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.util.RsaUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.req.PayPasswordReq;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.model.bean.resp.SimpleResp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class PayPasswordPresenter extends BasePresenter<PayPasswordView> {
    private UserRepository payModel;

    public PayPasswordPresenter() {
        payModel = new UserRepository();
    }

    /**
     * Observer shared by the set, reset and change calls; it registers its subscription through
     * the presenter's addDisposable and keeps the password value to hand to onUserInfoUpdated.
     */
    private class PayPasswordObserver implements Observer<SimpleResp> {
        private String payPwd;

        public PayPasswordObserver(String payPwd) {
            this.payPwd = payPwd;
        }

        @Override
        public void onSubscribe(Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onNext(SimpleResp simpleResp) {
            handleResponse(simpleResp);
        }

        @Override
        public void onError(Throwable e) {
            // Only ResponseThrowable errors reach the view, but every error of any type is logged.
            if (e instanceof ResponseThrowable) {
                getViewState().onPayPasswordError(((ResponseThrowable) e).message);
            }
            Timber.i(e);
        }

        @Override
        public void onComplete() {
        }

        public void handleResponse(SimpleResp resp) {
            if (resp.isSuccess()) {
                getViewState().onUserInfoUpdated(payPwd);
            } else if ("20535".equals(resp.getStatus())) {
                getViewState().onUserInfoUpdated(payPwd);
            } else {
                getViewState().onPayPasswordError(resp.getMsg());
            }
        }
    }

    public void createPayPassword(final PayPasswordReq param) {
        // payPwd is read when this method runs; reached through submitPayPassword it already holds
        // the encrypted form, which is what onUserInfoUpdated later receives.
        payModel.setPayPassword(param, new PayPasswordObserver(param.getPayPwd()));
    }

    public void submitPayPassword(final PayPasswordReq param) {
        // 加密密码字段
        String temp = param.getPayPwd();
        try {
            // The request's payPwd is replaced in place; if encryption throws, param is left
            // unchanged and the exception message goes to the view.
            param.setPayPwd(RsaUtils.encrypt(temp, param.getPublicKey()));
        } catch (Exception e) {
            e.printStackTrace();
            getViewState().onPayPasswordError(e.getMessage());
            return;
        }

        // A non-empty SMS code selects the reset-or-create path; an empty one selects change,
        // which also needs the old password encrypted.
        if (!StringUtils.isEmpty(param.getSmsCode())) {
            // 判断是否设置过密码
            addDisposable(AppStateManager.getInstance().fetchUserInfo()
                    .subscribe(userInfo -> {
                        // If fetching user info fails, the error is only logged with Timber and
                        // the view gets no callback.
                        if (userInfo.isPayPwd()) { // 设置过支付密码，修改
                            resetPayPassword(param);
                        } else { // 未设置支付密码，新设置
                            createPayPassword(param);
                        }
                    }, throwable -> Timber.i(throwable)));
        } else { // 改变支付密码
            temp = param.getOldPayPwd();
            try {
                temp = RsaUtils.encrypt(temp, param.getPublicKey());
            } catch (Exception e) {
                e.printStackTrace();
                getViewState().onPayPasswordError(e.getMessage());
                return;
            }
            param.setOldPayPwd(temp);
            changePayPassword(param);
        }
    }

    /**
     * 重置支付密码
     */
    public void resetPayPassword(final PayPasswordReq param) {
        payModel.resetPayPassword(param, new PayPasswordObserver(param.getPayPwd()));
    }

    /**
     * 修改支付密码
     */
    public void changePayPassword(final PayPasswordReq param) {
        payModel.changePayPassword(param, new PayPasswordObserver(param.getPayPwd()));
    }

    /**
     * Encrypts the input with the key's public key and checks it together with the key's cache
     * key; on success or status "20535" the plain inputPwd, not the encrypted one, is passed to
     * onUserInfoUpdated.
     */
    public void verifyPayPassword(KeyResp.Key key, String inputPwd) {
        String pwd = null;
        try {
            pwd = RsaUtils.encrypt(inputPwd, key.getPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
            getViewState().onPayPasswordError(e.getMessage());
            return;
        }

        addDisposable(payModel.verifyPayPassword(key.getCacheKey(), pwd)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        getViewState().onUserInfoUpdated(inputPwd);
                    } else if ("20535".equals(resp.getStatus())) {
                        getViewState().onUserInfoUpdated(inputPwd);
                    } else {
                        getViewState().onPayPasswordError(resp.getMsg());
                    }
                }, e -> {
                    if (e instanceof ResponseThrowable) {
                        getViewState().onPayPasswordError(((ResponseThrowable) e).message);
                    }
                })
        );
    }
}
