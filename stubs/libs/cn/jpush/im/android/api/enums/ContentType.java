// Stand-in for the JMessage IM SDK (a chat service that can't be had here): the kind of a
// message body.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text,
    image
}
