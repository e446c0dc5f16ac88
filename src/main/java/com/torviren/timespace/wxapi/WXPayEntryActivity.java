/*
 * Receives WeChat SDK callbacks through IWXAPI.handleIntent for both the launching intent and any
 * later one from onNewIntent. Every response, whatever its type or error code, is posted on RxBus
 * as "weixin_resp" and the activity then closes, while requests are only logged.
 */
package com.torviren.timespace.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.torviren.timespace.R;
import com.torviren.timespace.common.rxbus.BaseRxEvent;
import com.torviren.timespace.common.rxbus.RxBus;
import com.torviren.timespace.common.util.JsonUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import timber.log.Timber;

public class WXPayEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Timber.i("weixin request :" + JsonUtils.toJson(baseReq));
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Timber.i("weixin onResp :" + JsonUtils.toJson(baseResp));
        // No type check is made here, so subscribers must read the response type and errCode
        // themselves.
        RxBus.getDefault().post(new BaseRxEvent<>(this.getClass().getName(), "weixin_resp", baseResp));
        finish();
    }
}
