package com.torviren.timespace.function.message.adapter;

import android.support.annotation.DrawableRes;

/**
 * 消息中心的固定入口: 客服, 系统消息, 订单信息, 钱包消息。
 */
public class MessageEntry {

    @DrawableRes
    public final int icon;
    public final String title;
    /**
     * 入口类型: "custom" 客服, 其余为服务端消息类型("3" 系统, "5" 订单, "6" 钱包)
     */
    public final String target;
    /**
     * 最新一条消息的内容, 没有时为 null
     */
    public String content;
    public int unreadCount;

    public MessageEntry(@DrawableRes int icon, String title, String target) {
        this.icon = icon;
        this.title = title;
        this.target = target;
    }
}
