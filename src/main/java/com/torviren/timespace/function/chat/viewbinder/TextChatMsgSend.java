package com.torviren.timespace.function.chat.viewbinder;

/**
 * <p>
 * 发送出去的文本消息
 */
public class TextChatMsgSend extends TextChatRoomMsg {

}
