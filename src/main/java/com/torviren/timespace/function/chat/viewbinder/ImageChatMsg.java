/*
 * Common base type for sent and received image rows, bound by ImageMsgViewBinder.
 */
package com.torviren.timespace.function.chat.viewbinder;

public class ImageChatMsg extends ChatRoomMsg {
}
