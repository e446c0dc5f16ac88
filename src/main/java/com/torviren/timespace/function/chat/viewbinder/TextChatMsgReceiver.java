package com.torviren.timespace.function.chat.viewbinder;

/**
 * <p>
 * 接收到的文本消息
 */
public class TextChatMsgReceiver extends TextChatRoomMsg {
}
