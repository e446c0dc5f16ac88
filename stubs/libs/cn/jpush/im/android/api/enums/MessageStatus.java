// Stand-in for the JMessage IM SDK (a chat service that can't be had here): the state of a
// message.
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    created,
    send_going,
    send_success,
    send_fail,
    receive_going,
    receive_success,
    receive_fail
}
