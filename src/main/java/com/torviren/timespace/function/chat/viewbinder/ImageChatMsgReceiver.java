package com.torviren.timespace.function.chat.viewbinder;

/**
 * <p>
 * 接收到的图片消息
 */
public class ImageChatMsgReceiver extends ImageChatMsg {
}
