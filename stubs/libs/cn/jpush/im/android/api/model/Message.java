// Stand-in for the JMessage IM SDK (a chat service that can't be had here): one message of a
// single conversation, kept in memory.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

public class Message {

    final int id;
    final long serverMessageId;
    final Conversation conversation;
    final MessageContent content;
    final MessageDirect direct;
    final UserInfo fromUser;
    final long createTime;
    MessageStatus status;
    boolean haveRead;
    int unreceiptCnt;
    /** For a received copy, the sender's message it was delivered from. */
    Message origin;
    BasicCallback onSendCompleteCallback;
    ProgressUpdateCallback uploadProgressCallback;
    ProgressUpdateCallback downloadProgressCallback;

    Message(int id, long serverMessageId, Conversation conversation, MessageContent content,
            MessageDirect direct, MessageStatus status, UserInfo fromUser, long createTime) {
        this.id = id;
        this.serverMessageId = serverMessageId;
        this.conversation = conversation;
        this.content = content;
        this.direct = direct;
        this.status = status;
        this.fromUser = fromUser;
        this.createTime = createTime;
        this.haveRead = direct == MessageDirect.send;
    }

    public int getId() {
        return id;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content instanceof ImageContent ? ContentType.image : ContentType.text;
    }

    public long getCreateTime() {
        return createTime;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public MessageStatus getStatus() {
        synchronized (InMemoryIm.LOCK) {
            return status;
        }
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    /**
     * The user name of the other side of the conversation this message is in.
     */
    public String getTargetID() {
        return conversation.getTargetId();
    }

    public boolean haveRead() {
        synchronized (InMemoryIm.LOCK) {
            return haveRead;
        }
    }

    /**
     * Marks a received message read; the sender's copy then has one reader fewer to wait for.
     */
    public void setHaveRead(BasicCallback callback) {
        InMemoryIm.markRead(this, callback);
    }

    /**
     * How many recipients have not yet read a message sent with a read receipt.
     */
    public int getUnreceiptCnt() {
        synchronized (InMemoryIm.LOCK) {
            return unreceiptCnt;
        }
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.onSendCompleteCallback = callback;
    }

    public void setOnContentUploadProgressCallback(ProgressUpdateCallback callback) {
        this.uploadProgressCallback = callback;
    }

    public void setOnContentDownloadProgressCallback(ProgressUpdateCallback callback) {
        this.downloadProgressCallback = callback;
    }
}
