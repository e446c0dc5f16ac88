/*
 * Attaches an optional ProxyUserInfo to a JMessage MessageContent and reads it back. The info is
 * stored as JSON in the content's string extra under USER_INFO_KEY. setProxyUserInfo writes that
 * extra, and parse rebuilds a wrapper from a received content, so the same key links the sending
 * and receiving sides.
 */
package com.torviren.timespace.function.chat.message;

import cn.jpush.im.android.api.content.MessageContent;

import com.torviren.timespace.common.util.JsonUtils;
import com.torviren.timespace.common.util.util.StringUtils;

public class ProxyMessageContent {
    /**
     * 保存userInfo到极光消息的key
     */
    public static final String USER_INFO_KEY = "userInfoKey";

    private ProxyUserInfo proxyUserInfo;

    private MessageContent messageContent;

    public ProxyMessageContent(MessageContent messageContent) {
        this.messageContent = messageContent;
    }

    public ProxyMessageContent(MessageContent messageContent, ProxyUserInfo proxyUserInfo) {
        this(messageContent);
        setProxyUserInfo(proxyUserInfo);
    }

    public ProxyUserInfo getProxyUserInfo() {
        return proxyUserInfo;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    /**
     * Does nothing when either the info or the wrapped content is null, so the field and the extra
     * are set together or not at all.
     */
    public void setProxyUserInfo(ProxyUserInfo proxyUserInfo) {
        if (proxyUserInfo != null && messageContent != null) {
            this.proxyUserInfo = proxyUserInfo;
            messageContent.setStringExtra(USER_INFO_KEY, JsonUtils.toJson(proxyUserInfo));
        }
    }

    public static ProxyMessageContent parse(MessageContent messageContent) {

        ProxyMessageContent proxyMessageContent;

        String json = messageContent.getStringExtra(USER_INFO_KEY);

        // An absent or empty extra means the message carries no proxy info, and the wrapper then
        // holds only the content.
        if (StringUtils.isEmpty(json)) {
            proxyMessageContent = new ProxyMessageContent(messageContent);
        } else {
            ProxyUserInfo proxyUserInfo = JsonUtils.fromJson(json, ProxyUserInfo.class);
            // The two-argument constructor writes the parsed info back to the same extra; a null
            // parse result is ignored by setProxyUserInfo.
            proxyMessageContent = new ProxyMessageContent(messageContent, proxyUserInfo);
        }

        return proxyMessageContent;
    }
}
