// Stand-in for the JMessage IM SDK (a chat service that can't be had here): delivered to event
// receivers when the user taps a chat notification. No notification is shown here, so it is not
// sent.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class NotificationClickEvent {

    private final Message message;

    public NotificationClickEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
