/*
 * Handles the cash withdrawal screen. It loads the withdrawal config, then builds and sends a
 * WithdrawReq whose payment password is RSA-encrypted with the given key. Each request gets a new
 * PayRepository, and its Disposable goes to addDisposable. Failures from the server reply or from
 * a ResponseThrowable go to showParamError for the config and to showWithdrawError for the
 * submission.
 */
package com.torviren.timespace.presenter.account;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.util.RsaUtils;
import com.torviren.timespace.model.PayRepository;
import com.torviren.timespace.model.bean.req.WithdrawReq;
import com.torviren.timespace.model.bean.resp.KeyResp;

import java.math.BigDecimal;

/**
 * 提现的Presenter
 *
 */
public class WithdrawPresenter extends BasePresenter<WithdrawView> {


    public void loadWithdrawConfig() {
        PayRepository payRepository = new PayRepository();
        // A successful reply passes resp.getData() straight to showConfig. Otherwise the server
        // message goes to showParamError.
        addDisposable(payRepository.getWithdrawConfig().subscribe(resp -> {
            if (resp.isSuccess()) {
                getView().showConfig(resp.getData());
            } else {
                showParamError(resp.getMsg());
            }
        }, e -> {
            // Throwables other than ResponseThrowable get no view call and are not logged here.
            if (e instanceof ResponseThrowable) {
                showParamError(((ResponseThrowable) e).message);
            }
        }));
    }

    private void showParamError(String msg) {
        getView().showParamError(msg);
    }

    /**
     * The amounts go into the request as given. isAll and bankId are set alongside them, and none
     * of these values is checked here.
     */
    public void submitWithdraw(BigDecimal count, BigDecimal serviceCharge, boolean isAll, int bankId, String password, KeyResp.Key key) {
        PayRepository paymentRepository = new PayRepository();
        WithdrawReq req = new WithdrawReq();
        req.setNum(count);
        req.setAll(isAll);
        req.setUserBankId(bankId);
        req.setServiceCharge(serviceCharge);
        // Every plain field, including the cache key, is set before encryption, so only the
        // payment code is missing if encryption throws.
        req.setSecretKey(key.getCacheKey());
        try {
            req.setPaymentCode(RsaUtils.encrypt(password, key.getPublicKey()));
        } catch (Exception e) {
            e.printStackTrace();
            // e.toString() is shown as the withdrawal error, and the method returns before any
            // request is sent.
            showWithdrawError(e.toString());
            return;
        }
        addDisposable(paymentRepository.withdraw(req).subscribe(simpleResp -> {
            if (simpleResp.isSuccess()) {
                getView().showWithdrawSuccess();
            } else {
                showWithdrawError(simpleResp.getMsg());
            }
        }, throwable -> {
            // Only ResponseThrowable reaches showWithdrawError. Other throwables end here with no
            // view call.
            if (throwable instanceof ResponseThrowable) {
                showWithdrawError(((ResponseThrowable) throwable).message);
            }
        }));
    }

    private void showWithdrawError(String msg) {
        getView().showWithdrawError(msg);
    }
}
