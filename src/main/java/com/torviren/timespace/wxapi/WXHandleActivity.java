/*
 * Receives WeChat SDK callbacks through IWXAPI.handleIntent for both the launching intent and any
 * later one from onNewIntent. Login responses (type 1) are posted on RxBus as "weixin_login_resp",
 * and type 5 responses as "weixin_resp". Share responses (type 2) show a toast only on success.
 * Each of these paths closes the activity, while other types and all requests leave it open.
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
import com.torviren.timespace.common.util.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import timber.log.Timber;

public class WXHandleActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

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

    /**
     * Requests from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Timber.i("weixin onResp :" + JsonUtils.toJson(baseResp));
        //登录回调
        if (baseResp.getType() == 1) {
            postLoginResult(baseResp);
            //分享
        } else if (baseResp.getType() == 2){
            showShareResult(baseResp);
        } else if (baseResp.getType() == 5) {
            // Any other response type falls through without finish(), so the activity stays open.
            postWeixinResult(baseResp);
        }

    }

    /**
     * 处理微信发送过来的结果
     * @param baseResp
     */
    private void postWeixinResult(BaseResp baseResp) {
        RxBus.getDefault().post(new BaseRxEvent<>(this.getClass().getName(), "weixin_resp", baseResp));
        finish();
    }

    private void showShareResult(BaseResp resp) {
        Timber.i(JsonUtils.toJson(resp));
        // Only errCode 0 shows the success toast; cancelled or failed shares close silently.
        if (resp.errCode == 0) {
            ToastUtils.show(R.string.app_shared_success);
        }
        finish();
    }

    private void postLoginResult(BaseResp resp) {
        RxBus.getDefault().post(new BaseRxEvent<>(this.getClass().getName(), "weixin_login_resp", resp));
        finish();
    }
}
