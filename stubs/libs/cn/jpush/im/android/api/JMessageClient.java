// Stand-in for the JMessage IM SDK (a chat service that can't be had here): the client entry
// point. It talks to an in-memory chat server (model.InMemoryIm) instead of the cloud: users
// register and log in against a static map (login fails with a non-zero code for an unknown user
// or a wrong password), conversations and messages stay in memory, and callbacks and events come
// on the main thread.
package cn.jpush.im.android.api;

import android.content.Context;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.InMemoryIm;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.List;

public class JMessageClient {

    private JMessageClient() {
    }

    public static void init(Context context, boolean msgRoaming) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void register(String userName, String password, RegisterOptionalUserInfo optionalUserInfo,
                                BasicCallback callback) {
        InMemoryIm.register(userName, password, optionalUserInfo, callback);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        InMemoryIm.login(userName, password, callback);
    }

    public static void logout() {
        InMemoryIm.logout();
    }

    /**
     * The logged-in user, or null.
     */
    public static UserInfo getMyInfo() {
        return InMemoryIm.getMyInfo();
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        InMemoryIm.updateMyInfo(field, info, callback);
    }

    public static Conversation getSingleConversation(String userName) {
        return InMemoryIm.getSingleConversation(userName);
    }

    public static boolean deleteSingleConversation(String userName) {
        return InMemoryIm.deleteSingleConversation(userName);
    }

    public static List<Conversation> getConversationList() {
        return InMemoryIm.getConversationList();
    }

    public static int getAllUnReadMsgCount() {
        return InMemoryIm.getAllUnReadMsgCount();
    }

    public static void sendMessage(Message message, MessageSendingOptions options) {
        InMemoryIm.sendMessage(message, options);
    }

    public static void registerEventReceiver(Object receiver) {
        InMemoryIm.registerEventReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        InMemoryIm.unRegisterEventReceiver(receiver);
    }
}
