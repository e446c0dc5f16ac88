/*
 * Opens a chat room when the user taps a JMessage chat notification. The target of the tapped
 * message is passed along with the proxy user info parsed from the message content. Each instance
 * registers itself in its constructor and stays registered until unregister is called.
 */
package com.torviren.timespace.function.push;

import android.content.Context;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Message;

import com.torviren.timespace.function.chat.ChatRoomActivity;
import com.torviren.timespace.function.chat.message.ProxyMessageContent;

public class ChatNotificationListener {

    public ChatNotificationListener(Context context) {
        JMessageClient.registerEventReceiver(this);
    }

    /**
     * JMessageClient delivers notification click events here by their event type. A null event or
     * a null message is ignored.
     */
    public void onEvent(NotificationClickEvent event) {
        if (event != null){
            Message message = event.getMessage();
            if (message != null){
                ChatRoomActivity.start(message.getTargetID(), ProxyMessageContent.parse(message.getContent()).getProxyUserInfo());
            }
        }
    }

    public void unregister(){
        JMessageClient.unRegisterEventReceiver(this);
    }
}
