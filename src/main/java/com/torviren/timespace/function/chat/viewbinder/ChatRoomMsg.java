/*
 * Model for one row in the chat list, bound by the text and image view binders. It carries the
 * content kind, the direction (sent or received), a send status, and the content itself as a
 * string. It also links to the JMessage Message and Conversation it came from, plus an optional
 * ProxyUserInfo used for the avatar. Subclasses such as TextChatRoomMsg and ImageChatMsg add no
 * fields; the binders are typed on those subclasses.
 */
package com.torviren.timespace.function.chat.viewbinder;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.torviren.timespace.function.chat.ChatRoomInfo;
import com.torviren.timespace.function.chat.message.ProxyUserInfo;

import java.io.Serializable;

/**
 * 消息对象
 */

public class ChatRoomMsg implements Serializable{

    /**
     * {@link cn.jpush.im.android.api.enums.ContentType#text}格式
     */
    public static final int MSG_TYPE_TEXT = 1;
    /**
     * {@link cn.jpush.im.android.api.enums.ContentType#image}格式
     */
    public static final int MSG_TYPE_IMAGE = 2;

    /**
     * 消息发出
     */
    public static final int FROM_SEND = 0x10;
    /**
     * 消息接受(收到)
     */
    public static final int FROM_RECEIVER = 0x11;

    /**
     * 消息发送中
     */
    public static final int MSG_STATUS_SENDING = 1;
    /**
     * 消息发送失败
     */
    public static final int MSG_STATUS_FAILED = 2;
    /**
     * 消息发送成功
     */
    public static final int MSG_STATUS_SUCCESS = 3;

    public static final String HEAD_URL = "headUrl";
    /**
     * id
     */
    private String id;
    /**
     * 消息来源
     */
    private int fromType;
    /**
     * 消息状态
     */
    private int msgStatus = MSG_STATUS_SUCCESS;
    /**
     * 消息类型
     */
    private int messageType;
    /**
     * 消息的内容
     */
    private String jsonObj;
    /**
     * 创建时间
     */
    private long createTimeMillis;
    /**
     * 上传数据的进度
     */
    private double progress;
    /**
     * 发送消息的用户
     */
    private ChatRoomInfo chatUser;
    /**
     * 所属会话
     */
    private Conversation conversation;
    /**
     * 源信息
     */
    private Message message;

    /**
     * Null when no proxy info was set; BaseChatViewHolder then falls back to chatUser's avatar.
     */
    private ProxyUserInfo proxyUserInfo;


    public ProxyUserInfo getProxyUserInfo() {
        return proxyUserInfo;
    }

    public void setProxyUserInfo(ProxyUserInfo proxyUserInfo) {
        this.proxyUserInfo = proxyUserInfo;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    /**
     * The SDK message behind this row. Holders use it for read receipts, the avatar fallback,
     * thumbnail download and upload progress, and skip those steps when it is null.
     */
    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    /**
     * Defaults to MSG_STATUS_SUCCESS, so a message built without a status shows its read receipt
     * state rather than a spinner.
     */
    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    /**
     * Value is in milliseconds, stored in createTimeMillis.
     */
    public long getCreateTime() {
        return createTimeMillis;
    }

    public void setCreateTime(long createTimeMillis) {
        this.createTimeMillis = createTimeMillis;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ChatRoomInfo getChatUser() {
        return chatUser;
    }

    public void setChatUser(ChatRoomInfo chatUser) {
        this.chatUser = chatUser;
    }

    @FromType
    public int getFromType() {
        return fromType;
    }

    public void setFromType(@FromType int fromType) {
        this.fromType = fromType;
    }

    @MsgType
    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(@MsgType int messageType) {
        this.messageType = messageType;
    }

    /**
     * For text rows this is the text itself; for image rows it is JSON parsed into ImageJsonObj.
     */
    public String getJsonObj() {
        return jsonObj;
    }

    public void setJsonObj(String jsonObj) {
        this.jsonObj = jsonObj;
    }

    /**
     * Declares no members, so it only marks which constants belong on fromType: FROM_SEND or
     * FROM_RECEIVER.
     */
    public @interface FromType {
    }

    /**
     * Marks the same way for messageType: MSG_TYPE_TEXT or MSG_TYPE_IMAGE.
     */
    public @interface MsgType {
    }

    /**
     * Shape of the JSON in jsonObj for image messages. The image binder reads thumbnailPath and
     * downloads the thumbnail through the SDK when it is empty.
     */
    public static class ImageJsonObj {
        /**
         * 原始图（偏大）
         */
        private String originPath;
        /**
         * 缩略图（偏小）
         */
        private String thumbnailPath;

        /**
         * Typed as Number, so either an integer or a decimal JSON value fits.
         */
        private Number width;

        private Number height;

        public String getOriginPath() {
            return originPath;
        }

        public void setOriginPath(String originPath) {
            this.originPath = originPath;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public void setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
        }

        public Number getWidth() {
            return width;
        }

        public void setWidth(Number width) {
            this.width = width;
        }

        public Number getHeight() {
            return height;
        }

        public void setHeight(Number height) {
            this.height = height;
        }
    }

}
