/*
 * Wraps the JMessage client for the chat feature as one lazily created shared instance. It logs
 * the local app user into the IM service, turns IM conversations and messages into the row objects
 * the chat list shows, and sends text and image messages that may carry proxy details. Login reads
 * the app's stored user, registers and then logs in with a name and password built from the user
 * code, and only after a successful login pushes the nickname and avatar URL. The conversation
 * list set through setSources is the only data findSourceByUser searches. The unread counter is
 * plain state that callers set and increase.
 */
package com.torviren.timespace.function.chat;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import com.torviren.timespace.R;
import com.torviren.timespace.common.util.JsonUtils;
import com.torviren.timespace.common.util.util.FileNameUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.common.util.util.ToastUtils;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.function.chat.message.ProxyMessageContent;
import com.torviren.timespace.function.chat.message.ProxyUserInfo;
import com.torviren.timespace.function.chat.viewbinder.ChatRoomMsg;
import com.torviren.timespace.function.chat.viewbinder.ImageChatMsgReceiver;
import com.torviren.timespace.function.chat.viewbinder.ImageChatMsgSend;
import com.torviren.timespace.function.chat.viewbinder.TextChatMsgReceiver;
import com.torviren.timespace.function.chat.viewbinder.TextChatMsgSend;
import com.torviren.timespace.function.chat.viewbinder.TextChatRoomMsg;
import com.torviren.timespace.function.message.adapter.ConversationItem;
import com.torviren.timespace.function.user.login.LoginFragment;
import com.torviren.timespace.model.AppStateManager;
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Description : chat manager.
 */
public class ChatManager {

    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    private static volatile ChatManager instance;
    /**
     * Holds the conversation rows last passed to setSources; only setSources changes it, and it
     * replaces the contents as a whole.
     */
    private List<ConversationItem> messageSources = new ArrayList<>();
    private int unreadCount = 0;

    private ChatManager() {
    }

    /**
     * Double-checked locking: the first null test avoids taking the lock on every call, and the
     * second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static ChatManager getInstance() {
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager();
                }
            }
        }
        return instance;
    }

    /**
     * The registration result is ignored, so both a new account and an existing one go on to
     * login. The callback gets 0 and an already-logged-in text if the IM client already has a
     * current user, a fixed negative code if no app user is stored, or otherwise the login call's
     * status and description.
     */
    public void login(BasicCallback callback) {
        if (checkAlreadyLogin(callback)) {
            return;
        }

        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if (userInfoTable == null) {
            // With no stored app user there is nothing to build IM credentials from, so the app
            // login screen is opened and the attempt ends here.
            LoginFragment.start(); // 切换到登录页面
            if (callback != null) {
                callback.gotResult(-10001, "");
            }
            return;
        }

        // A user code of 0 is replaced by a fixed literal. Any other code becomes the IM username
        // unchanged, since normalizeUserCode returns its input.
        final String username = normalizeUserCode(String.valueOf(userInfoTable.getUserCode() == 0? "111111" : userInfoTable.getUserCode()));
        // The password is the lowercase MD5 of the username, so the same user code gives the same
        // credentials each time, and register followed by login works for returning users.
        final String password = FileNameUtils.toMd5(username).toLowerCase();

        final RegisterOptionalUserInfo registerInfo = new RegisterOptionalUserInfo();
        registerInfo.setNickname(userInfoTable.getNickName());
        Map<String, String> map = new HashMap<>();
        map.put("headUrl", userInfoTable.getHeaderUrl());
        registerInfo.setExtras(map);

        JMessageClient.register(username, password, registerInfo, new BasicCallback() {
            @Override
            public void gotResult(int i, String reason) {
                // Checked again because another login may have finished while registration was
                // running; in that case the callback gets the already-logged-in result and no
                // second login is started.
                if (checkAlreadyLogin(callback)) {
                    return;
                }

                JMessageClient.login(username, password, new BasicCallback() {
                    @Override
                    public void gotResult(final int statusCode, final String desc) {
                        // A failed login is reported as success when the client nevertheless has a
                        // current user, as happens when a concurrent login finished first.
                        if (statusCode != 0 && checkAlreadyLogin(callback)) { return; }

                        if (statusCode == 0) {
                            // 更新用户信息
                            ChatUserInfo chatUserInfo = new ChatUserInfo();
                            if (!StringUtils.isEmpty(userInfoTable.getHeaderUrl())) {
                                chatUserInfo.setUserExtras("headUrl", userInfoTable.getHeaderUrl());
                            }
                            chatUserInfo.setNickname(registerInfo.getNickname());

                            // Extras and nickname are pushed as two separate updates whose results
                            // are only logged. They don't change the status passed to the
                            // callback, which can run before either update finishes.
                            JMessageClient.updateMyInfo(UserInfo.Field.extras, chatUserInfo, new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    Timber.i("update jm user info result " + i + ", " + s);
                                }
                            });
                            JMessageClient.updateMyInfo(UserInfo.Field.nickname, chatUserInfo, new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    Timber.i("update jm user info result " + i + ", " + s);
                                }
                            });
                        }
                        if (callback != null) {
                            callback.gotResult(statusCode, desc);
                        }
                    }
                });
            }
        });
    }

    /**
     * Treats a non-null current IM user as logged in, reports status 0 to the callback in that
     * case, and returns whether the caller should stop.
     */
    private boolean checkAlreadyLogin(BasicCallback callback) {
        if (JMessageClient.getMyInfo() != null) {
            if (callback != null) {
                callback.gotResult(0, AppContextHolder.getContext().getString(R.string.app_already_login));
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置消息列表
     */
    public void setSources(List<ConversationItem> list) {
        // Cleared first so that a null or empty list leaves no conversations from an earlier call.
        messageSources.clear();
        if (list != null && !list.isEmpty()) {
            messageSources.addAll(list);
        }
    }

    /**
     * Linear search over the last setSources list; returns null when nothing matches.
     */
    public ConversationItem findSourceByUser(String userCode) {
        for (ConversationItem item : messageSources) {
            ProxyUserInfo userInfo = item.getProxyUser();

            // Rows without a proxy code are matched on the IM target user's username. Rows with a
            // proxy code are matched on the proxy record's user code instead of the conversation
            // target.
            if (userInfo == null || StringUtils.isEmpty(userInfo.getProxyUserCode())) {
                // 普通会话
                UserInfo jmUserInfo = (UserInfo) item.getConversation().getTargetInfo();
                // The cast assumes that the target of a non-proxy conversation is a single user.
                if (jmUserInfo != null && StringUtils.isEqual(userCode, jmUserInfo.getUserName())) {
                    return item;
                }
            } else if (StringUtils.isEqual(userCode, userInfo.getUserCode())) { // 代理会话
                return item;
            }
        }
        return null;
    }

    /**
     * Turns a numeric user code into the IM username the same way login does for nonzero codes.
     */
    public static String userNameOf(int userCode) {
        return normalizeUserCode(String.valueOf(userCode));
    }

    /**
     * Returns the code unchanged; both places in this class that build a username pass through it.
     */
    public static String normalizeUserCode(String userCode) {
        return userCode;
    }

    /**
     * Picks a row class by content type and direction, fills its payload and may mark the IM
     * message read. It then copies the id, time, direction, status, sender and proxy details. Text
     * rows store the raw text and image rows a JSON object of size and local paths. Any other type
     * becomes a text row with a fixed placeholder string, so every message produces a row.
     */
    public static ChatRoomMsg convertMessage(Conversation conversation, Message message, boolean updateReadStatus, ProxyUserInfo proxyUserInfo) {
        ChatRoomMsg msg = null;
        if (message.getContentType() == ContentType.text) {
            if (MessageDirect.receive == message.getDirect()) {
                msg = new TextChatMsgReceiver();
            } else {
                msg = new TextChatMsgSend();
            }

            // Type 1 marks text rows and 2 image rows; the unsupported branch also uses 1 so that
            // its placeholder shows as text.
            msg.setMessageType(1);
            msg.setJsonObj(((TextContent) message.getContent()).getText());
        } else if (message.getContentType() == ContentType.image) {
            if (MessageDirect.receive == message.getDirect()) {
                msg = new ImageChatMsgReceiver();
            } else {
                msg = new ImageChatMsgSend();
            }

            msg.setMessageType(2);
            ImageContent imageContent = ((ImageContent) message.getContent());
            ChatRoomMsg.ImageJsonObj jsonObj = new ChatRoomMsg.ImageJsonObj();
            jsonObj.setHeight(imageContent.getHeight());
            jsonObj.setWidth(imageContent.getWidth());
            jsonObj.setOriginPath(imageContent.getLocalPath());
            jsonObj.setThumbnailPath(imageContent.getLocalThumbnailPath());
            // The image details are stored as a JSON string in the same field that text rows use
            // for plain text.
            msg.setJsonObj(JsonUtils.toJson(jsonObj));
        } else {
            if (MessageDirect.receive == message.getDirect()) {
                msg = new TextChatMsgReceiver();
            } else {
                msg = new TextChatMsgSend();
            }
            msg.setMessageType(1);
            msg.setJsonObj("暂不支持的消息类型");
        }

        // Marking is only tried when the caller asks for it and the message is still unread.
        if (updateReadStatus && !message.haveRead()) {
            ProxyUserInfo messageProxy = ProxyMessageContent.parse(message.getContent()).getProxyUserInfo();
            // If either side has a proxy code, the message is marked read only when both proxy
            // records exist and agree on user code and proxy code. For example, a view opened for
            // user A through proxy P marks a message tagged A through P, but leaves untagged
            // messages and messages tagged B through P unread. With no proxy on either side, the
            // message is marked read directly.
            if ((proxyUserInfo != null && !StringUtils.isEmpty(proxyUserInfo.getProxyUserCode())) || (messageProxy != null && !StringUtils.isEmpty(messageProxy.getProxyUserCode()))) {
                // 代理消息只在代理双方一致时标记为已读
                if (proxyUserInfo != null && messageProxy != null && StringUtils.isEqual(proxyUserInfo.getUserCode(), messageProxy.getUserCode()) && StringUtils.isEqual(proxyUserInfo.getProxyUserCode(), messageProxy.getProxyUserCode())) {
                    message.setHaveRead(new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {
                        }
                    });
                }
            } else {
                message.setHaveRead(new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                    }
                });
            }
        }

        msg.setMessage(message);
        msg.setConversation(conversation);
        msg.setCreateTime(message.getCreateTime());
        // 17 marks received rows and 16 sent rows.
        msg.setFromType(MessageDirect.receive == message.getDirect() ? 17 : 16);
        msg.setId(String.valueOf(message.getId()));

        // Failed, in-progress and successful states map to 2, 1 and 3 in both directions; any
        // other status leaves the row's status as it was when the row was created.
        if (message.getStatus() == MessageStatus.send_fail || message.getStatus() == MessageStatus.receive_fail) {
            msg.setMsgStatus(2);
        } else if (message.getStatus() == MessageStatus.send_going || message.getStatus() == MessageStatus.receive_going) {
            msg.setMsgStatus(1);
        } else if (message.getStatus() == MessageStatus.send_success || message.getStatus() == MessageStatus.receive_success) {
            msg.setMsgStatus(3);
        }

        ChatRoomInfo chatUserInfo = new ChatRoomInfo();
        UserInfo imUserInfo = message.getFromUser();
        // The chat user name is the numeric IM user ID, not the username used to log in. The
        // avatar comes from the headUrl extra that login writes.
        chatUserInfo.setUserName(String.valueOf(imUserInfo.getUserID()));
        chatUserInfo.setNickname(imUserInfo.getDisplayName());
        chatUserInfo.setAvatar(imUserInfo.getExtra("headUrl"));

        msg.setChatUser(chatUserInfo);
        // The content is parsed again here, so the row takes its proxy from the message itself
        // even when read marking was skipped.
        msg.setProxyUserInfo(ProxyMessageContent.parse(message.getContent()).getProxyUserInfo());

        return msg;
    }

    /**
     * im消息转换为列表消息数据对象
     */
    public List<ChatRoomMsg> convertMessages(Conversation conversation, ProxyUserInfo proxyUserInfo) {
        // Converts each stored message of the conversation in SDK order and marks each one read
        // under the proxy rule in convertMessage.
        List<Message> mMsgList = conversation.getAllMessage();
        List<ChatRoomMsg> chatRooms = new ArrayList<>();
        for (Message msg : mMsgList) {
            ChatRoomMsg chatRoomMsg =  convertMessage(conversation, msg, true, proxyUserInfo);
            if (chatRoomMsg == null) {
                Timber.w("unsupport message type");
            } else {
                chatRooms.add(chatRoomMsg);
            }
        }
        return chatRooms;
    }

    /**
     * When the conversation is null, nothing is sent and the callback gets -1 with the
     * connection-failed text.
     */
    public void sendTextMessage(Conversation conversation, TextChatRoomMsg chatRoomMsg, BasicCallback callback) {
        if (conversation != null) {
            ProxyMessageContent proxyMessageContent = new ProxyMessageContent(new TextContent(chatRoomMsg.getJsonObj()), chatRoomMsg.getProxyUserInfo());

            // The sender name comes from buildSenderName and is null for sends without a proxy.
            Message message = conversation.createSendMessage(proxyMessageContent.getMessageContent(), buildSenderName(proxyMessageContent));
            if (message == null) {
                ToastUtils.showToast("发送失败");
                if (callback != null) {
                    callback.gotResult(-1, "发送失败");
                }
            } else {
                // The row id is set to the SDK message id before sending, so the adapter's
                // markSendSuccess and markSendFailed can later find the row by that id.
                chatRoomMsg.setId(String.valueOf(message.getId()));
                // The caller's callback is attached to the message, so it runs when the send
                // completes, not now.
                message.setOnSendCompleteCallback(callback);
                chatRoomMsg.setMessage(message);
                chatRoomMsg.setConversation(conversation);

                MessageSendingOptions messageSendingOptions = new MessageSendingOptions();
                messageSendingOptions.setNeedReadReceipt(true);
                JMessageClient.sendMessage(message, messageSendingOptions);
            }
        } else {
            if (callback != null) {
                callback.gotResult(-1, AppContextHolder.getContext().getString(R.string.app_create_connect_failed));
            }
        }
    }

    /**
     * Builds the name shown for a proxied send. It is null when there is no proxy code or no
     * stored app user, and the proxy's nickname when the local user is the proxy. Otherwise it is
     * the local nickname, an arrow and the proxy's nickname: local A sending through proxy
     * nickname B gives 'A->B'.
     */
    private String buildSenderName(ProxyMessageContent proxyMessageContent) {
        ProxyUserInfo proxyUserInfo = proxyMessageContent.getProxyUserInfo();
        String senderName = null;
        if (proxyUserInfo != null && !StringUtils.isEmpty(proxyUserInfo.getProxyUserCode())) {
            UserInfoTable localUserInfo = AppStateManager.getInstance().getUserInfo();
            if (localUserInfo != null) {
                if(StringUtils.isEqual(proxyUserInfo.getProxyUserCode(), String.valueOf(localUserInfo.getUserCode()))) {
                    senderName = proxyUserInfo.getNikeName();
                } else {
                    senderName = (localUserInfo.getNickName() + "->" + proxyUserInfo.getNikeName());
                }
            }
        }
        return senderName;
    }

    /**
     * Follows the same steps as sendTextMessage, but builds the image content from the original
     * path stored in the row's JSON.
     */
    public void sendImageMessage(Conversation conversation, ImageChatMsgSend chatRoomMsg, BasicCallback callback) {
        Message message;
        if (conversation != null) {
            try {
                ChatRoomMsg.ImageJsonObj imageJsonObj = JsonUtils.fromJson(chatRoomMsg.getJsonObj(), ChatRoomMsg.ImageJsonObj.class);
                ProxyMessageContent proxyMessageContent = new ProxyMessageContent(new ImageContent(new File(imageJsonObj.getOriginPath())), chatRoomMsg.getProxyUserInfo());
                message = conversation.createSendMessage(proxyMessageContent.getMessageContent(), buildSenderName(proxyMessageContent));
            } catch (FileNotFoundException e) {
                if (callback != null) {
                    callback.gotResult(-1, "找不到文件");
                }
                return;
            }

            if (message == null) {
                ToastUtils.showToast("发送失败");
                if (callback != null) {
                    callback.gotResult(-1, "发送失败");
                }
            } else {
                chatRoomMsg.setId(String.valueOf(message.getId()));
                chatRoomMsg.setMessage(message);
                chatRoomMsg.setConversation(conversation);
                message.setOnSendCompleteCallback(callback);
                MessageSendingOptions messageSendingOptions = new MessageSendingOptions();
                messageSendingOptions.setNeedReadReceipt(true);
                JMessageClient.sendMessage(message, messageSendingOptions);
            }
        } else {
            if (callback != null) {
                callback.gotResult(-1, AppContextHolder.getContext().getString(R.string.app_create_connect_failed));
            }
        }
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Adds one with no upper limit; only setUnreadCount lowers or resets it.
     */
    public void incrementUnreadCount() {
        this.unreadCount++;
    }

    /**
     * With a proxy, returns the nickname plus an arrow and the proxy's nickname when the local
     * user's code equals the proxy code, and only the proxy's nickname otherwise. For example,
     * nick A with proxy nickname B and matching codes gives 'A->B'. Without a proxy the nickname
     * comes back as given. A stored app user is needed whenever a proxy is passed.
     */
    public static String appendProxyName(ProxyUserInfo proxyUserInfo, String nickName) {
        if (proxyUserInfo != null) {
            UserInfoTable localUserInfo = AppStateManager.getInstance().getUserInfo();
            if (StringUtils.isEqual(proxyUserInfo.getProxyUserCode(), String.valueOf(localUserInfo.getUserCode()))) {
                nickName = (nickName + "->" + proxyUserInfo.getNikeName());
            } else {
                nickName = proxyUserInfo.getNikeName();
            }
        }
        return nickName;
    }

    /**
     * Ends the IM session only; the conversation list and unread count kept here stay as they are.
     */
    public void logout() {
        JMessageClient.logout();
    }

}
