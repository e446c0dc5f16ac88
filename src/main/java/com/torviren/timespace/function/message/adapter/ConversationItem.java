/*
 * Holds what one message-center row binds from. The conversation and proxy user are fixed at
 * construction; only cachedValue can change, and ConversationViewBinder compares it with 0 to pick
 * the row background.
 */
package com.torviren.timespace.function.message.adapter;

import cn.jpush.im.android.api.model.Conversation;

import com.torviren.timespace.function.chat.message.ProxyUserInfo;

/**
 * 消息中心的一行会话: 一个 IM 会话, 代理会话时带着代理用户(同一个会话按代理用户分成多行)。
 */
public class ConversationItem {

    private final Conversation conversation;
    private final ProxyUserInfo proxyUser;
    /**
     * 置顶时间(毫秒), 大于 0 表示置顶, -1 表示未置顶
     */
    private long cachedValue = -1L;

    public ConversationItem(Conversation conversation, ProxyUserInfo proxyUser) {
        this.conversation = conversation;
        this.proxyUser = proxyUser;
    }

    public Conversation getConversation() {
        return conversation;
    }

    /**
     * 普通会话为 null
     */
    public ProxyUserInfo getProxyUser() {
        return proxyUser;
    }

    public long getCachedValue() {
        return cachedValue;
    }

    public void setCachedValue(long cachedValue) {
        this.cachedValue = cachedValue;
    }
}
