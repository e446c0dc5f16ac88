package com.torviren.timespace.function.chat.viewbinder;

/**
 * <p>
 * 发出的图片消息
 */
public class ImageChatMsgSend extends ImageChatMsg {
}
