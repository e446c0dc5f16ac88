// Part of the stand-in for the JMessage IM SDK (a chat service that can't be had here), not a
// class of the SDK: the in-memory chat server behind JMessageClient and Conversation. Users
// register and log in against a static map; each user has single conversations; a sent message
// is stored in the sender's conversation and a received copy in the recipient's (handed over as
// an OfflineMessageEvent when the recipient logs in). Callbacks and events run on the main thread.
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps all accounts, conversations and messages in static in-memory maps guarded by LOCK, whereas
 * the JMessage SDK sends these operations to its server, so everything here lasts only as long as
 * the process. register and login set myInfo, which most other calls need. sendMessage copies each
 * successful message into the recipient's conversation through deliver, and that user's login
 * hands the copies over as OfflineMessageEvents. Results reach BasicCallbacks and event receivers
 * by being posted to the main looper.
 */
public final class InMemoryIm {

    static final Object LOCK = new Object();

    private static final int CODE_USER_EXIST = 898001;
    private static final int CODE_USER_NOT_EXIST = 801003;
    private static final int CODE_NO_SUCH_USER = 898002;
    private static final int CODE_WRONG_PASSWORD = 801004;
    private static final int CODE_NOT_LOGIN = 871300;
    private static final int CODE_INVALID_ARGUMENT = 871301;
    private static final int CODE_RETRACT_TIMEOUT = 855001;
    private static final long RETRACT_LIMIT_MILLIS = 3 * 60 * 1000L;

    private static final Map<String, Account> accounts = new HashMap<>();
    /** owner user name -> target user name -> conversation */
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    private static final List<Object> eventReceivers = new CopyOnWriteArrayList<>();

    private static UserInfo myInfo;
    private static int nextMessageId = 1;
    private static long nextServerMessageId = 100000L;
    private static long nextUserId = 10000L;
    private static Handler mainHandler;

    private static class Account {
        final String password;
        final UserInfo info;

        Account(String password, UserInfo info) {
            this.password = password;
            this.info = info;
        }
    }

    private InMemoryIm() {
    }

    public static void register(String userName, String password, RegisterOptionalUserInfo optionalUserInfo,
                                BasicCallback callback) {
        int code;
        String desc;
        synchronized (LOCK) {
            if (isEmpty(userName) || isEmpty(password)) {
                code = CODE_INVALID_ARGUMENT;
                desc = "invalid user name or password";
            } else if (accounts.containsKey(userName)) {
                code = CODE_USER_EXIST;
                desc = "user exist";
            } else {
                UserInfo info = newUserInfo(userName);
                if (optionalUserInfo != null) {
                    info.nickname = optionalUserInfo.getNickname();
                    info.extras.putAll(optionalUserInfo.getExtras());
                }
                accounts.put(userName, new Account(password, info));
                code = 0;
                desc = "Success";
            }
        }
        answer(callback, code, desc);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        int code;
        String desc;
        final List<OfflineMessageEvent> offlineEvents = new ArrayList<>();
        synchronized (LOCK) {
            Account account = userName == null ? null : accounts.get(userName);
            if (account == null) {
                code = CODE_USER_NOT_EXIST;
                desc = "user not exist";
            } else if (!account.password.equals(password)) {
                code = CODE_WRONG_PASSWORD;
                desc = "invalid password";
            } else {
                myInfo = account.info;
                code = 0;
                desc = "Success";
                for (Conversation conversation : conversationsOf(userName).values()) {
                    if (!conversation.offlineMessages.isEmpty()) {
                        offlineEvents.add(new OfflineMessageEvent(conversation,
                                new ArrayList<>(conversation.offlineMessages)));
                        conversation.offlineMessages.clear();
                    }
                }
            }
        }
        answer(callback, code, desc);
        for (OfflineMessageEvent event : offlineEvents) {
            postEvent(event);
        }
    }

    public static void logout() {
        synchronized (LOCK) {
            myInfo = null;
        }
    }

    public static UserInfo getMyInfo() {
        synchronized (LOCK) {
            return myInfo;
        }
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        int code = 0;
        String desc = "Success";
        synchronized (LOCK) {
            if (myInfo == null) {
                code = CODE_NOT_LOGIN;
                desc = "user not login";
            } else if (field == null || info == null) {
                code = CODE_INVALID_ARGUMENT;
                desc = "invalid argument";
            } else if (field == UserInfo.Field.nickname) {
                myInfo.nickname = info.nickname;
            } else if (field == UserInfo.Field.extras) {
                myInfo.extras.putAll(info.extras);
            }
        }
        answer(callback, code, desc);
    }

    public static Conversation getSingleConversation(String userName) {
        synchronized (LOCK) {
            return myInfo == null ? null : conversationsOf(myInfo.userName).get(userName);
        }
    }

    static Conversation createSingleConversation(String userName) {
        synchronized (LOCK) {
            if (myInfo == null || isEmpty(userName)) {
                return null;
            }
            return conversationOf(myInfo.userName, userName);
        }
    }

    public static boolean deleteSingleConversation(String userName) {
        synchronized (LOCK) {
            return myInfo != null && conversationsOf(myInfo.userName).remove(userName) != null;
        }
    }

    /**
     * The logged-in user's conversations, the one with the newest message first.
     */
    public static List<Conversation> getConversationList() {
        List<Conversation> list;
        synchronized (LOCK) {
            if (myInfo == null) {
                return new ArrayList<>();
            }
            list = new ArrayList<>(conversationsOf(myInfo.userName).values());
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(lastTime(b), lastTime(a));
            }
        });
        return list;
    }

    public static int getAllUnReadMsgCount() {
        synchronized (LOCK) {
            if (myInfo == null) {
                return 0;
            }
            int count = 0;
            for (Conversation conversation : conversationsOf(myInfo.userName).values()) {
                count += conversation.unreadCount;
            }
            return count;
        }
    }

    static Message createSendMessage(Conversation conversation, MessageContent content) {
        synchronized (LOCK) {
            if (myInfo == null || content == null || !myInfo.userName.equals(conversation.ownerName)) {
                return null;
            }
            Message message = new Message(nextMessageId++, nextServerMessageId++, conversation, content,
                    MessageDirect.send, MessageStatus.created, myInfo, System.currentTimeMillis());
            conversation.messages.add(message);
            return message;
        }
    }

    /**
     * Sends a message made by createSendMessage: it becomes send_success, a copy goes to the
     * recipient's conversation, and the send-complete callback gets (0, "success"); to a user who
     * is not registered it fails with 898002.
     */
    public static void sendMessage(final Message message, MessageSendingOptions options) {
        if (message == null) {
            return;
        }
        final int code;
        final String desc;
        synchronized (LOCK) {
            if (myInfo == null || !myInfo.userName.equals(message.conversation.ownerName)) {
                message.status = MessageStatus.send_fail;
                code = CODE_NOT_LOGIN;
                desc = "user not login";
            } else if (!accounts.containsKey(message.conversation.targetId)) {
                message.status = MessageStatus.send_fail;
                code = CODE_NO_SUCH_USER;
                desc = "No such user";
            } else {
                message.status = MessageStatus.send_going;
                message.unreceiptCnt = options != null && options.isNeedReadReceipt() ? 1 : 0;
                code = 0;
                desc = "success";
            }
        }
        // Nothing is uploaded: the send finishes on a later main-looper turn, and the upload
        // progress callback gets a single 1.0 instead of the step-by-step progress the SDK reports
        // for uploaded content.
        main().post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    synchronized (LOCK) {
                        message.status = MessageStatus.send_success;
                        deliver(message);
                    }
                    if (message.uploadProgressCallback != null) {
                        message.uploadProgressCallback.onProgressUpdate(1.0);
                    }
                }
                if (message.onSendCompleteCallback != null) {
                    message.onSendCompleteCallback.gotResult(code, desc);
                }
            }
        });
    }

    /** Puts a received copy into the recipient's conversation with the sender. Holds LOCK. */
    private static void deliver(Message message) {
        String sender = message.conversation.ownerName;
        String recipient = message.conversation.targetId;
        if (!accounts.containsKey(recipient) || recipient.equals(sender)) {
            return;
        }
        Conversation conversation = conversationOf(recipient, sender);
        Message copy = new Message(nextMessageId++, message.serverMessageId, conversation, message.content,
                MessageDirect.receive, MessageStatus.receive_success, message.fromUser, message.createTime);
        copy.origin = message;
        conversation.messages.add(copy);
        conversation.offlineMessages.add(copy);
        conversation.unreadCount++;
    }

    static void retract(Conversation conversation, Message message, BasicCallback callback) {
        int code = 0;
        String desc = "Success";
        synchronized (LOCK) {
            if (message == null || message.direct != MessageDirect.send
                    || !conversation.messages.contains(message)) {
                code = CODE_INVALID_ARGUMENT;
                desc = "message cannot be retracted";
            } else if (System.currentTimeMillis() - message.createTime > RETRACT_LIMIT_MILLIS) {
                code = CODE_RETRACT_TIMEOUT;
                desc = "retract timeout";
            } else {
                conversation.messages.remove(message);
                Conversation other = conversationsOf(conversation.targetId).get(conversation.ownerName);
                if (other != null) {
                    for (Iterator<Message> it = other.messages.iterator(); it.hasNext(); ) {
                        Message copy = it.next();
                        if (copy.origin == message) {
                            it.remove();
                            other.offlineMessages.remove(copy);
                            if (!copy.haveRead && other.unreadCount > 0) {
                                other.unreadCount--;
                            }
                        }
                    }
                }
            }
        }
        answer(callback, code, desc);
    }

    static void markRead(Message message, BasicCallback callback) {
        synchronized (LOCK) {
            if (!message.haveRead) {
                message.haveRead = true;
                if (message.conversation.unreadCount > 0) {
                    message.conversation.unreadCount--;
                }
                if (message.origin != null && message.origin.unreceiptCnt > 0) {
                    message.origin.unreceiptCnt--;
                }
            }
        }
        answer(callback, 0, "Success");
    }

    /**
     * The registered user of that name, or a bare UserInfo carrying only the name.
     */
    static UserInfo userInfoOf(String userName) {
        synchronized (LOCK) {
            Account account = userName == null ? null : accounts.get(userName);
            return account != null ? account.info : newUserInfo(userName);
        }
    }

    public static void registerEventReceiver(Object receiver) {
        if (receiver != null && !eventReceivers.contains(receiver)) {
            eventReceivers.add(receiver);
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        eventReceivers.remove(receiver);
    }

    /**
     * Calls each receiver's public onEvent(XxxEvent) and onEventMainThread(XxxEvent) methods that
     * take this event's type, on the main thread.
     */
    static void postEvent(final Object event) {
        // Both onEvent and onEventMainThread are called here on the main thread, whereas the
        // JMessage SDK runs onEvent on a background thread and only onEventMainThread on the main
        // thread.
        main().post(new Runnable() {
            @Override
            public void run() {
                for (Object receiver : eventReceivers) {
                    for (Method method : receiver.getClass().getMethods()) {
                        String name = method.getName();
                        Class<?>[] params = method.getParameterTypes();
                        if (("onEvent".equals(name) || "onEventMainThread".equals(name))
                                && params.length == 1 && params[0].isInstance(event)) {
                            try {
                                method.invoke(receiver, event);
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
        });
    }

    private static void answer(final BasicCallback callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        main().post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, desc);
            }
        });
    }

    private static Handler main() {
        synchronized (LOCK) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    private static UserInfo newUserInfo(String userName) {
        UserInfo info = new UserInfo() {
        };
        info.userName = userName;
        info.userId = nextUserId++;
        return info;
    }

    private static Map<String, Conversation> conversationsOf(String owner) {
        Map<String, Conversation> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(owner, map);
        }
        return map;
    }

    private static Conversation conversationOf(String owner, String target) {
        Map<String, Conversation> map = conversationsOf(owner);
        Conversation conversation = map.get(target);
        if (conversation == null) {
            conversation = new Conversation(owner, target);
            map.put(target, conversation);
        }
        return conversation;
    }

    private static long lastTime(Conversation conversation) {
        Message latest = conversation.getLatestMessage();
        return latest == null ? 0L : latest.createTime;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
