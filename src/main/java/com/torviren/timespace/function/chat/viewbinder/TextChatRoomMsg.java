package com.torviren.timespace.function.chat.viewbinder;

/**
 * 房间文本消息对象
 */
public class TextChatRoomMsg extends ChatRoomMsg {
}
