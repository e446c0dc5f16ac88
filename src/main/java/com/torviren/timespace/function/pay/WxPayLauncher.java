/*
 * Copies the server's signed order data into a WeChat PayReq and sends it through the given
 * IWXAPI. It reports only whether the request was handed over.
 */
package com.torviren.timespace.function.pay;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.torviren.timespace.model.bean.resp.WxPayResp;

/**
 * 微信支付: 用服务端签好的参数拉起微信, 支付结果由 WXPayEntryActivity 接收。
 */
public class WxPayLauncher {

    private final IWXAPI wxApi;

    public WxPayLauncher(IWXAPI wxApi) {
        this.wxApi = wxApi;
    }

    /**
     * 返回 false 表示参数不完整或微信没有接受请求。
     */
    public boolean launch(WxPayResp resp) {
        // A missing response or a missing data body returns false before any request is built.
        if (resp == null || resp.getData() == null) {
            return false;
        }
        WxPayResp.DataBean data = resp.getData();
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        // The SDK's checkArgs rejects a request with missing required fields, so incomplete data
        // is never sent.
        if (!req.checkArgs()) {
            return false;
        }
        // True means only that WeChat took the request; the payment outcome arrives separately.
        return wxApi.sendReq(req);
    }
}
