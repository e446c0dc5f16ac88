/*
 * Sends a product purchase to the payment backend and reports the outcome to ProductPayView.
 * payProductDetailed picks one of four paths: a notice for a missing product, a chat room for a
 * free one, a schedule payment, or a token payment. Both paid paths RSA-encrypt the password with
 * the key's public key, send the key's cache key along, and subscribe through addDisposable. A
 * successful response calls onPaySuccess. An unsuccessful response or a ResponseThrowable calls
 * onPayFailed.
 */
package com.torviren.timespace.function.mall;

import android.content.Context;

import com.torviren.timespace.R;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.mvp.BasePresenter;
import com.torviren.timespace.common.util.RsaUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.function.chat.ChatRoomActivity;
import com.torviren.timespace.model.PayRepository;
import com.torviren.timespace.model.bean.req.SchedulePayReq;
import com.torviren.timespace.model.bean.req.TokenPayReq;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.model.bean.resp.ProductInfoResp;

import java.util.ArrayList;

public class ProductPayPresenter extends BasePresenter<ProductPayView> {

    public ProductPayPresenter() {

    }

    /**
     * Shortcut that uses payment type "1" and no order number.
     */
    public void payProduct(Context context, ProductInfoResp.DataBean bean, String password, KeyResp.Key key) {
        payProductDetailed(context, bean, "1", null, password, key);
    }

    /**
     * The order of checks matters: a zero price takes the free path even for a schedule product,
     * and password and key are unused there. On paid paths key must be non-null, because its cache
     * key is read before encryption.
     */
    public void payProductDetailed(Context context, ProductInfoResp.DataBean bean, String paymentType, String orderNo, String password, KeyResp.Key key) {
        if (bean == null) {
            ToastUtils.showShort(R.string.app_develop_ing);
        } else if (bean.getGoodsPrice() == 0.00) {
            // 免费商品
            payFree(context);
        } else if (bean.isSchedule()) {
            paySchedule(bean, paymentType, orderNo, password, key);
        } else {
            payToken(bean, password, key);
        }
    }


    /**
     * Pays for the schedule with bean's id, using the given payment type and order number.
     */
    private void paySchedule(ProductInfoResp.DataBean bean, String paymentType, String orderNo, String password, KeyResp.Key key) {
        PayRepository payRepository = new PayRepository();
        SchedulePayReq req = new SchedulePayReq();
        req.setPaymentType(paymentType);
        req.setScheduleId(bean.getId());
        req.setOrderNo(orderNo);
        req.setSecretKey(key.getCacheKey());
        // If encryption throws, the exception is printed, the view is told the payment failed and
        // no request is sent.
        try {
            req.setPaymentCode(RsaUtils.encrypt(password, key.getPublicKey()));
        } catch (Exception e) {
            e.printStackTrace();
            this.getViewState().onPayFailed(e.getMessage());
            return;
        }
        // An error that is not a ResponseThrowable reaches the error handler but produces no view
        // call, so the screen gets neither callback.
        addDisposable(payRepository.schedulePay(req)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        this.getViewState().onPaySuccess(resp);
                    } else {
                        this.getViewState().onPayFailed(resp.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof ResponseThrowable) {
                        this.getViewState().onPayFailed(((ResponseThrowable) throwable).message);
                    }
                }));
    }

    /**
     * Buys one unit of the product with no buyer message, currency id 666 and type "1".
     */
    private void payToken(ProductInfoResp.DataBean bean, String password, KeyResp.Key key) {
        TokenPayReq.ProductBuyBean productBuyBean = new TokenPayReq.ProductBuyBean();
        productBuyBean.setBuyerMessage(null);
        productBuyBean.setGoodsId(bean.getId());
        productBuyBean.setNumber(1);
        ArrayList<TokenPayReq.ProductBuyBean> beans = new ArrayList<>();
        beans.add(productBuyBean);
        TokenPayReq req = new TokenPayReq();
        req.setCurrencyId(666);
        req.setList(beans);
        req.setType("1");
        req.setSecretKey(key.getCacheKey());
        try {
            req.setPaymentCode(RsaUtils.encrypt(password, key.getPublicKey()));
        } catch (Exception e) {
            e.printStackTrace();
            this.getViewState().onPayFailed(e.getMessage());
            return;
        }
        // The repository is created only after encryption succeeds, so a failed encryption sends
        // nothing.
        PayRepository payRepository = new PayRepository();
        addDisposable(payRepository.payByToken(req)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        this.getViewState().onPaySuccess(resp);
                    } else {
                        this.getViewState().onPayFailed(resp.getMsg());
                    }
                }, throwable -> {
                    if (throwable instanceof ResponseThrowable) {
                        this.getViewState().onPayFailed(((ResponseThrowable) throwable).message);
                    }
                }));
    }


    /**
     * A free product skips payment and opens the chat room directly.
     */
    public void payFree(Context context) {
        openChatRoom(context);
    }

    /**
     * The context argument is not used; the chat room always opens for the fixed id "sample_user".
     */
    public void openChatRoom(Context context) {
        ChatRoomActivity.start("sample_user");
    }

}
