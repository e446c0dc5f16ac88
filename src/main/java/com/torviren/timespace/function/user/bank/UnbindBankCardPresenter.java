/*
 * Unbinds a bank card on the server and reports the outcome to the view. The payment code is first
 * encrypted with the public key from the given key object. The ciphertext, the card id and the
 * key's cache key then go to UserRepository.removeBankCard. Success calls unbindBankCardSuccess,
 * and every reported failure passes through showError to showUnbindFailed.
 */
package com.torviren.timespace.function.user.bank;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.util.RsaUtils;
import com.torviren.timespace.model.UserRepository;
import com.torviren.timespace.model.bean.resp.KeyResp;


public class UnbindBankCardPresenter extends BasePresenter<UnbindBankCardView> {

    public void unbindBankCard(int accBankId, String paymentCode, KeyResp.Key key) {
        String resultStr;
        try {
            // If encryption fails, the view is told why and no request is sent.
            resultStr = RsaUtils.encrypt(paymentCode, key.getPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
            showError(e.getMessage());
            return;
        }

        addDisposable(new UserRepository()
                .removeBankCard(accBankId, resultStr, key.getCacheKey())
                .subscribe(resp -> {
                    // A reply that arrives but is not successful is shown with the server's own
                    // message.
                    if (resp.isSuccess()) {
                        getViewState().unbindBankCardSuccess();
                    } else {
                        showError(resp.getMsg());
                    }
                }, throwable -> {
                    // Only ResponseThrowable errors reach the view. Any other error ends the call
                    // without a view update.
                    if (throwable instanceof ResponseThrowable) {
                        showError(((ResponseThrowable) throwable).message);
                    }
                })
        );
    }

    private void showError(String message) {
        getViewState().showUnbindFailed(message);
    }
}
