// Stand-in for the JMessage IM SDK (a chat service that can't be had here): a one-to-one
// conversation of the logged-in user with another user, holding its messages in memory.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    final String ownerName;
    final String targetId;
    final List<Message> messages = new ArrayList<>();
    /** Received while the owner was logged out; handed over as an OfflineMessageEvent at login. */
    final List<Message> offlineMessages = new ArrayList<>();
    int unreadCount;

    Conversation(String ownerName, String targetId) {
        this.ownerName = ownerName;
        this.targetId = targetId;
    }

    /**
     * Returns the logged-in user's conversation with username, creating it if needed; null when
     * no user is logged in.
     */
    public static Conversation createSingleConversation(String username) {
        return InMemoryIm.createSingleConversation(username);
    }

    /**
     * Stores a new outgoing message in this conversation (status created). Null when no user is
     * logged in.
     */
    public Message createSendMessage(MessageContent content, String customFromName) {
        return InMemoryIm.createSendMessage(this, content);
    }

    /**
     * All messages, oldest first.
     */
    public List<Message> getAllMessage() {
        synchronized (InMemoryIm.LOCK) {
            return new ArrayList<>(messages);
        }
    }

    public Message getMessage(int messageId) {
        synchronized (InMemoryIm.LOCK) {
            for (Message message : messages) {
                if (message.id == messageId) {
                    return message;
                }
            }
            return null;
        }
    }

    public boolean deleteMessage(int messageId) {
        synchronized (InMemoryIm.LOCK) {
            Message message = getMessage(messageId);
            if (message == null) {
                return false;
            }
            messages.remove(message);
            offlineMessages.remove(message);
            return true;
        }
    }

    /**
     * Takes back a sent message from both sides. Only messages sent by this user within the last
     * three minutes can be retracted; later ones answer 855001.
     */
    public void retractMessage(Message message, BasicCallback callback) {
        InMemoryIm.retract(this, message, callback);
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * The other user's UserInfo.
     */
    public Object getTargetInfo() {
        return InMemoryIm.userInfoOf(targetId);
    }

    public String getTitle() {
        return InMemoryIm.userInfoOf(targetId).getDisplayName();
    }

    public Message getLatestMessage() {
        synchronized (InMemoryIm.LOCK) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public int getUnReadMsgCnt() {
        synchronized (InMemoryIm.LOCK) {
            return unreadCount;
        }
    }

    public boolean resetUnreadCount() {
        synchronized (InMemoryIm.LOCK) {
            unreadCount = 0;
            return true;
        }
    }
}
