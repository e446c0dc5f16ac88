/*
 * Pays for a single product by token. It builds a one-item order request, encrypts the payment
 * password with the supplied key, and sends the request through a new PayRepository. The response,
 * or a ResponseThrowable message, goes to paySuccess or payFailed.
 */
package com.torviren.timespace.presenter.subscribe;

import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.util.RsaUtils;
import com.torviren.timespace.model.PayRepository;
import com.torviren.timespace.model.bean.req.TokenPayReq;
import com.torviren.timespace.model.bean.resp.KeyResp;

import java.util.ArrayList;

public class TokenPayPresenter extends BasePresenter<PayView> {

    public void payProduct(int goodsId, int number, String paymentPass, KeyResp.Key key) {
        TokenPayReq.ProductBuyBean productBuyBean = new TokenPayReq.ProductBuyBean();
        productBuyBean.setBuyerMessage(null);
        productBuyBean.setGoodsId(goodsId);
        productBuyBean.setNumber(number);
        ArrayList<TokenPayReq.ProductBuyBean> list = new ArrayList<>();
        list.add(productBuyBean);


        // Currency id and type are fixed for every request built here; only goods id and quantity
        // vary.
        TokenPayReq req = new TokenPayReq();
        req.setCurrencyId(666);
        req.setList(list);
        req.setType("2");

        // The cache key and the public key come from the same key object, so the request pairs
        // them.
        req.setSecretKey(key.getCacheKey());
        try {
            req.setPaymentCode(RsaUtils.encrypt(paymentPass, key.getPublicKey()));
        } catch (Exception e) {
            e.printStackTrace();
            // An encryption failure is reported with the exception text and returns before any
            // request is sent.
            getView().payFailed(e.toString());
            return;
        }

        addDisposable(new PayRepository().payByToken(req).subscribe(resp -> {
            if (resp.isSuccess()) {
                getView().paySuccess(resp);
            } else {
                getView().payFailed(resp.getMsg());
            }
        }, throwable -> {
            if (throwable instanceof ResponseThrowable) {
                getView().payFailed(((ResponseThrowable) throwable).message);
            }
        }));

    }

}
