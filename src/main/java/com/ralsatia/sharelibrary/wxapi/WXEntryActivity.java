/*
 * Handles WeChat callbacks through the ShareSDK handler base class. A launch request from WeChat
 * starts this app's own launch intent, and a shown message carrying an app-extend object toasts
 * that object's extra info.
 */
package com.ralsatia.sharelibrary.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        //使用微信启动第三方应用时被调用
        if (null != msg)
            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        //第三方应用发送到微信的数据处理
        if (null != msg && null != msg.mediaObject && (msg.mediaObject instanceof WXAppExtendObject)) {
            // Reached only when the message's media object is a WXAppExtendObject, so the cast
            // cannot fail.
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

}
