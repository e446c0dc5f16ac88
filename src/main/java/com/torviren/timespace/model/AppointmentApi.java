/*
 * Builds request bodies for withdrawal, record lists, share applications and appointments, then
 * passes the results to the caller's Observer. The logged-in user's session is attached when there
 * is one. Without a user, requests are still sent, just without a session. The record lists share
 * pageBody. withdraw first pairs a key request with a config request through zip, builds an
 * encrypted WithdrawReq from both, and posts it through PayRepository.
 */
package com.torviren.timespace.model;

import com.torviren.timespace.common.util.RsaUtils;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.model.api.PayApi;
import com.torviren.timespace.model.api.StockApi;
import com.torviren.timespace.model.bean.ApplyStockReq;
import com.torviren.timespace.model.bean.ApplyStockResp;
import com.torviren.timespace.model.bean.AppointmentMakeReq;
import com.torviren.timespace.model.bean.AppointmentTypeResp;
import com.torviren.timespace.model.bean.AssetDetailListResp;
import com.torviren.timespace.model.bean.RechargeListResp;
import com.torviren.timespace.model.bean.SimpleResp;
import com.torviren.timespace.model.bean.WithdrawalsListResp;
import com.torviren.timespace.model.bean.req.WithdrawReq;
import com.torviren.timespace.model.db.table.UserInfoTable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * 旧版的提现、充值和提现记录、资金流水、原始股申购和约见预约接口，结果交给调用方传入的 Observer
 */
public class AppointmentApi {

    /**
     * 提现到银行卡：先取加密公钥和提现参数，手续费按参数的费率计算（不低于最低手续费），支付密码加密后提交
     *
     * @param userBankId 银行卡id
     * @param money      提现金额
     * @param payPwd     支付密码
     */
    public void withdraw(int userBankId, String money, String payPwd, Observer<com.torviren.timespace.model.bean.resp.SimpleResp> observer) {
        // The amount is parsed before any request, so a malformed amount throws
        // NumberFormatException to the caller and nothing is sent.
        BigDecimal num = new BigDecimal(money);
        PayRepository payRepository = new PayRepository();
        // zip waits for one item from each source and pairs them. If either source fails, the
        // error reaches the observer and no withdrawal is posted.
        Observable.zip(new UserRepository().fetchKey(), payRepository.getWithdrawConfig(), (keyResp, configResp) -> {
            WithdrawReq req = new WithdrawReq();
            req.setUserBankId(userBankId);
            req.setNum(num);
            // The fee is amount × rate / 100, rounded up to 2 places. For example, amount 123.45
            // at rate 0.6 gives 74.070 / 100 = 0.7407, which rounds up to 0.75.
            BigDecimal fee = num.multiply(configResp.getData().getServiceCharge())
                    .divide(new BigDecimal(100), 2, RoundingMode.UP);
            // The minimum fee wins if it is larger, so with a minimum of 2 the 0.75 above becomes
            // 2.
            req.setServiceCharge(fee.max(configResp.getData().getLowestServiceCharge()));
            req.setSecretKey(keyResp.getData().getCacheKey());
            // The password is sent only in RSA-encrypted form, using the fetched public key,
            // together with that response's cache key.
            req.setPaymentCode(RsaUtils.encrypt(payPwd, keyResp.getData().getPublicKey()));
            return req;
        }).flatMap(payRepository::withdraw)
                .subscribe(observer);
    }

    /**
     * 充值记录，每页 10 条
     *
     * @param status  订单状态（0 全部，1 未支付，2 已支付）
     * @param pageNum 页码，从 1 开始
     */
    public void getRechargeList(String status, int pageNum, Observer<RechargeListResp> observer) {
        ApiClient.getInstance().createService(PayApi.class)
                .getRechargeList(pageBody(status, pageNum))
                .compose(RxTransformers.applyDefault())
                .subscribe(observer);
    }

    /**
     * 提现记录，每页 10 条
     *
     * @param status  提现状态（0 全部）
     * @param pageNum 页码，从 1 开始
     */
    public void requestWithdrawalsList(String status, int pageNum, Observer<WithdrawalsListResp> observer) {
        ApiClient.getInstance().createService(PayApi.class)
                .getWithdrawalsList(pageBody(status, pageNum))
                .compose(RxTransformers.applyDefault())
                .subscribe(observer);
    }

    /**
     * 资金流水，每页 10 条，从新到旧
     *
     * @param pageNum 页码，从 1 开始
     */
    public void getAssetDetailList(int pageNum, Observer<AssetDetailListResp> observer) {
        ApiClient.getInstance().createService(PayApi.class)
                .getAssetDetailList(pageBody(null, pageNum))
                .compose(RxTransformers.applyDefault())
                .subscribe(observer);
    }

    /**
     * 记录列表的请求体：登录用户的 session、状态和分页
     */
    private Map<String, Object> pageBody(String status, int pageNum) {
        // A capacity of 4 covers the most keys this body can hold.
        Map<String, Object> body = new HashMap<>(4);
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo != null) {
            body.put("session", userInfo.getSession());
        }
        // getAssetDetailList passes null, so its body has no status key at all.
        if (status != null) {
            body.put("status", status);
        }
        body.put("pageNum", pageNum);
        // The page size is fixed here for all three record lists.
        body.put("pageSize", 10);
        return body;
    }

    /**
     * 原始股申购：带上登录用户的 session 提交，成功时返回待支付订单
     */
    public void applyStock(ApplyStockReq req, Observer<ApplyStockResp> observer) {
        // The caller's request object is modified. Without a logged-in user it is still submitted,
        // just with no session.
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo != null) {
            req.setSession(userInfo.getSession());
        }
        ApiClient.getInstance().createService(StockApi.class)
                .applyStock(req)
                .compose(RxTransformers.applyDefault())
                .subscribe(observer);
    }

    /**
     * 约见预约类型
     */
    public Observable<AppointmentTypeResp> getAppointmentTypes() {
        // Unlike the other methods, this one returns the stream, so nothing is sent until the
        // caller subscribes.
        return ApiClient.getInstance().createService(StockApi.class)
                .getAppointmentTypes()
                .compose(RxTransformers.applyDefault());
    }

    /**
     * 提交约见预约：带上登录用户的 session
     */
    public void makeAppointment(AppointmentMakeReq req, Observer<SimpleResp> observer) {
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo != null) {
            req.setSession(userInfo.getSession());
        }
        ApiClient.getInstance().createService(StockApi.class)
                .makeAppointment(req)
                .compose(RxTransformers.applyDefault())
                .subscribe(observer);
    }
}
