/*
 * Receives JPush results for tag, tag-check and alias operations. Each result is logged, and then
 * its error code is checked so the user sees a toast for three known codes.
 */
package com.torviren.timespace.function.push;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.torviren.timespace.common.util.util.ToastUtils;

public class JPushReceiver extends JPushMessageReceiver {

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        Log.i("JPushReceiver", "onTagOperatorResult: " + jPushMessage.toString());
        showOperatorError(jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
        Log.i("JPushReceiver", "onCheckTagOperatorResult: " + jPushMessage.toString());
        showOperatorError(jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        Log.i("JPushReceiver", "onAliasOperatorResult: " + jPushMessage.toString());
        showOperatorError(jPushMessage);
    }

    /**
     * Maps the three error codes handled here to their toast texts: 6014 shows a server-busy
     * message, 6011 asks the user not to repeat the action too often, and 6015 reports an account
     * problem and includes the code. Any other error code shows nothing, so a result that needs no
     * message passes through without a toast.
     */
    private void showOperatorError(JPushMessage jPushMessage) {
        int errorCode = jPushMessage.getErrorCode();
        if (errorCode == 6014) {
            ToastUtils.showToast("服务器繁忙");
        } else if (errorCode == 6011) {
            ToastUtils.showToast("请勿频繁操作");
        } else if (errorCode == 6015) {
            ToastUtils.showToast("账号有误,请联系客服(6015)");
        }
    }
}
