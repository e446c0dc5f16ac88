package com.torviren.timespace.function.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torviren.timespace.common.rxbus.BaseRxEvent;
import com.torviren.timespace.common.rxbus.RxBus;
import com.torviren.timespace.common.util.JsonUtils;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.MessageRepository;
import com.torviren.timespace.model.bean.req.ReadMsgReq;
import com.torviren.timespace.model.bean.resp.JPushBean;
import com.torviren.timespace.model.bean.resp.MessageListResp;
import com.torviren.timespace.presenter.navigation.NavigationRouter;

import io.reactivex.functions.Consumer;

import java.util.Calendar;

import timber.log.Timber;

/**
 * 推送的接收广播
 */
public class MyJPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Timber.i("onReceive: " + action);

        // A tap opens the message: it is marked read first, then routed. Nothing happens when the
        // extras are missing or don't parse.
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {//点击通知栏消息
            //用户点击打开了推送通知
            JPushBean jPushBean = parseJPushBean(intent);
            if (jPushBean!=null){
                markMessageRead(jPushBean.getId());
                dispatchNotification(jPushBean);
            }
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {  //接收到应用内消息（自定义消息）
            onMessageReceived(intent);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {//推送中的消息
            //更新未读消息数
            onMessageReceived(intent);
            // A push arriving refreshes the unread count badge, but only when its extras parse
            // into a JPushBean.
            JPushBean jPushBean = parseJPushBean(intent);
            if (jPushBean != null) {
                BaseRxEvent event = new BaseRxEvent<>();
                // Subscribers match on this exact type string; keep it identical to the one in
                // markMessageRead.
                event.setType("updata_message_count");
                event.setT(AppStateManager.getInstance().getNotificationCount());
                RxBus.getDefault().post(event);
            }
        } else if ("cn.jpush.android.intent.REGISTRATION".equals(action)) {  //极光注册
        } else if ("cn.jpush.android.intent.CONNECTION".equals(action)) {  //长连接状态
        } else if ("cn.jpush.im.android.action.NOTIFICATION_CLICK_PROXY".equals(action)) {
            Timber.d("cn.jpush.im.android.action.NOTIFICATION_CLICK_PROXY onReceive: " + intent.getExtras().size(),
                    new Object[0]);
        }
    }

    private void dispatchNotification(JPushBean jPushBean) {
        NavigationRouter.openPushMessage(jPushBean);
    }

    /**
     * Returns null when the intent, its extras bundle or the extras JSON is missing or
     * unparseable. Otherwise it fills in the alert text, the receive time and the nested extras.
     */
    private JPushBean parseJPushBean(Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return null;
        }
        String extrs = bundle.getString("cn.jpush.android.EXTRA");
        String alert = bundle.getString("cn.jpush.android.ALERT");
        JPushBean jPushBean = JsonUtils.fromJson(extrs, JPushBean.class);
        if (jPushBean == null) {
            return null;
        }
        jPushBean.setAlert(alert);
        // The receive time is the device clock in epoch milliseconds, not a server time.
        jPushBean.setReceiverTime(Calendar.getInstance().getTimeInMillis());
        // The bean's data field is itself a JSON string and is parsed a second time into
        // ExtrasBean.
        jPushBean.setExtras(JsonUtils.fromJson(jPushBean.getData(), MessageListResp.ExtrasBean.class));
        return jPushBean;
    }

    private void onMessageReceived(Intent intent) {
    }

    /**
     * Sends a read receipt. The unread count event is posted only when the server reports success.
     * A failed request goes to the error handler and posts nothing.
     */
    public void markMessageRead(int messageId) {
        ReadMsgReq req = new ReadMsgReq();
        req.setId(messageId);
        new MessageRepository()
                .markMessageRead(req)
                .subscribe(resp -> {
                    Timber.i(JsonUtils.toJson(resp));
                    if (resp.isSuccess()) {
                        BaseRxEvent event = new BaseRxEvent<>();
                        event.setType("updata_message_count");
                        event.setT(AppStateManager.getInstance().getNotificationCount());
                        RxBus.getDefault().post(event);
                    }
                }, (Consumer<Throwable>) Timber::w);
    }
}
